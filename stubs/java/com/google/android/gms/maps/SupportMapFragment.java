/*
 * Unlike the Maps API's fragment, which renders a map, this stub draws on a plain background only
 * a text line for the camera position and one line per marker's title and position.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

/**
 * Stand-in for the Maps API's SupportMapFragment. The map renderer can't be had under this host:
 * the fragment shows a plain area that lists the camera's position and the markers it was given,
 * and hands its stand-in GoogleMap to getMapAsync's callback.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new MarkerList(inflater.getContext());
        view.setBackgroundColor(0xFFE8EEF2);
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private class MarkerList extends View {
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        MarkerList(Context context) {
            super(context);
            text.setTextSize(14 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float line = text.getTextSize() * 1.5f, y = line;
            if (map.getCameraPosition() != null) {
                text.setColor(0xFF37474F);
                canvas.drawText(String.format(Locale.US, "camera %.4f, %.4f  zoom %.0f", map.getCameraPosition().target.latitude,
                        map.getCameraPosition().target.longitude, map.getCameraPosition().zoom), line / 2, y, text);
                y += line;
            }
            text.setColor(0xFFC62828);
            for (MarkerOptions marker : map.getMarkers()) {
                canvas.drawText(String.format(Locale.US, "\u25CF %s  (%.4f, %.4f)", marker.getTitle(), marker.getPosition().latitude,
                        marker.getPosition().longitude), line / 2, y, text);
                y += line;
            }
        }
    }
}
