/*
 * Displays one local book file passed as the intent's data URI, picking the viewer by its
 * extension. A .pdf is loaded into the PDFView, and an .epub opens in FolioReader with the same
 * settings GFSBookInnerPageActivity uses. Any other extension loads nothing, and the back button
 * closes the screen.
 */
package digital.binary.gfslibrary.activities;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.github.barteksc.pdfviewer.PDFView;

import app.util.FileNameUtils;

import digital.binary.gfslibrary.R;

public class GFSBookViewerActivity extends DrawerBaseActivity {
    private PDFView pdfView;
    private FolioReader folioReader;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviewer);
        pdfView = findViewById(R.id.pdfView);
        folioReader = FolioReader.get();

        Uri uri = getIntent().getData();

        switch (FileNameUtils.getExtension(uri.toString())) {
            case ".pdf":
                PDFView.Configurator configurator = pdfView.fromUri(uri);
                configurator.defaultPage(pdfView.getCurrentPage());
                configurator.load();
                break;

            case ".epub":
                Config config = new Config();
                config.setNightMode(true);
                config.setFontSize(1);
                config.setShowTts(true);
                config.setThemeColorInt(getResources().getColor(R.color.grey_color));
                folioReader.setConfig(config, true);
                folioReader.openBook(uri.getPath());
                break;
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Only defers to the parent; no viewer state is saved here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
