/*
 * Dialog with a wheel of Philippine region names that returns the chosen Region through a listener
 * when OK is tapped. newInstance stores the starting region. onCreateView fills the wheel, turns
 * it to that region when one is given, and updates selectedRegion as the wheel turns. If no
 * listener is set, OK only closes the dialog.
 */
package digital.binary.gfslibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.aigestudio.wheelpicker.WheelPicker;

import app.countries.Countries;
import app.model.Region;

import digital.binary.gfslibrary.R;

public class RegionPickerDialogFragment extends DialogFragment {
    private Region selectedRegion;

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog full width and only as tall as its content, once its window exists.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface RegionSelectedListener {
        void onRegionSelected(Region region);
    }

    private RegionSelectedListener listener;

    public static RegionPickerDialogFragment newInstance(Region region) {
        Bundle args = new Bundle();
        args.putSerializable("region", region);
        RegionPickerDialogFragment f = new RegionPickerDialogFragment();
        f.setArguments(args);
        return f;
    }

    public void setRegionListener(RegionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_regionpicker, container, false);

        WheelPicker regionPicker = view.findViewById(R.id.region_picker);
        regionPicker.setData(Countries.getPhilippinesRegionNames());

        selectedRegion = (Region) getArguments().getSerializable("region");
        if (selectedRegion != null) {
            regionPicker.setSelectedItemPosition(Countries.indexOfRegion(selectedRegion.getName()));
            // Takes the region at the wheel's position from getPhilippinesRegions, which relies on
            // that list being in the same order as getPhilippinesRegionNames.
            selectedRegion = Countries.getPhilippinesRegions().get(regionPicker.getCurrentItemPosition());
        } else {
            // With no region given, selectedRegion becomes the first region in the list, and the
            // wheel's position is not set here.
            selectedRegion = Countries.getPhilippinesRegions().get(0);
        }

        regionPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The wheel hands back the name string it got from setData, and that name is
                // looked up to get the Region.
                selectedRegion = Countries.getRegionByName((String) data);
            }
        });

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRegionSelected(selectedRegion);
                }
                dismiss();
            }
        });

        return view;
    }
}
