/*
 * Dialog with a wheel of country names that returns the chosen Country through a listener when OK
 * is tapped. newInstance stores the starting country in the arguments. onCreateView fills the
 * wheel from Countries, turns it to that country, or to Philippines when none is given, and keeps
 * selectedCountry in step with the wheel as it turns. The listener must be set with
 * setCountryListener before OK is tapped; otherwise the dialog closes and the choice is dropped.
 */
package digital.binary.gfslibrary.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.aigestudio.wheelpicker.WheelPicker;

import app.countries.Countries;
import app.model.Country;

import digital.binary.gfslibrary.R;

public class CountryPickerDialogFragment extends DialogFragment {
    public interface CountrySelectedListener {
        void onCountrySelected(Country country);
    }

    private CountrySelectedListener listener;
    private Country selectedCountry;

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog full screen width and only as tall as its content; this is done in
        // onStart because the dialog's window exists by then.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static CountryPickerDialogFragment newInstance(Country country) {
        Bundle args = new Bundle();
        args.putSerializable("country", country);
        CountryPickerDialogFragment fragment = new CountryPickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCountryListener(CountrySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_countrypicker, container, false);

        selectedCountry = (Country) getArguments().getSerializable("country");
        WheelPicker picker = view.findViewById(R.id.country_picker);
        picker.setData(Countries.getCountryNames());

        Log.i("Robin", "" + Countries.indexOfCountry("Philippines"));

        // A null argument falls back to Philippines, both on the wheel and in selectedCountry.
        if (selectedCountry == null) {
            picker.setSelectedItemPosition(Countries.indexOfCountry("Philippines"));
            selectedCountry = Countries.getCountryByName("Philippines");
        } else {
            picker.setSelectedItemPosition(Countries.indexOfCountry(selectedCountry.getName()));
            // Re-reads the country at the wheel's position, so selectedCountry matches what the
            // wheel shows rather than the object that was passed in. This relies on loadCountries
            // listing countries in the same order as getCountryNames.
            selectedCountry = Countries.loadCountries().get(picker.getCurrentItemPosition());
        }

        picker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The wheel hands back the name string it got from setData, and that name is
                // looked up to get the Country.
                selectedCountry = Countries.getCountryByName((String) data);
            }
        });

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCountrySelected(selectedCountry);
                }
                dismiss();
            }
        });

        return view;
    }
}
