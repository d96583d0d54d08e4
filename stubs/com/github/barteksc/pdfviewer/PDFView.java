/*
 * Stand-in for the PDF viewer view, which is not served here and whose native renderer can't run
 * under Robolectric. It draws nothing: load() opens the named asset, reads it and logs its name
 * and size; a missing or unreadable file is logged as a load error, as the real view does when no
 * error listener is set.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {

        private final String assetName;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        /**
         * Reads on the calling thread; the library's view decodes in a background task instead.
         */
        public void load() {
            try (InputStream in = getContext().getAssets().open(assetName)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                if (!bytes.toString("ISO-8859-1").startsWith("%PDF-")) {
                    throw new IOException("not a PDF file");
                }
                Log.i("PDFView", "loaded " + assetName + " (" + bytes.size() + " bytes)");
            } catch (IOException e) {
                Log.e("PDFView", "load error: " + assetName, e);
            }
        }
    }
}
