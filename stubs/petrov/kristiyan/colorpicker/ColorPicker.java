// A small working replacement, written for this project, for the colour-picker library that the
// app uses and that no registry here serves. Only the members that the app calls are present.
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A dialog with one swatch per colour string, laid out in rows of the given number of columns.
 * Choosing a swatch reports its position and colour and closes the dialog; cancelling reports
 * onCancel.
 */
public class ColorPicker {

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    private final Activity activity;
    private ArrayList<String> colors = new ArrayList<>();
    private int columns = 5;
    private boolean roundColorButton;
    private String title;
    private int defaultColor;
    private OnChooseColorListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors = colors;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean roundColorButton) {
        this.roundColorButton = roundColorButton;
        return this;
    }

    public ColorPicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPicker setDefaultColorButton(int color) {
        this.defaultColor = color;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (4 * density);
        LinearLayout grid = new LinearLayout(activity);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();

        LinearLayout row = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(activity);
                grid.addView(row);
            }
            final int position = i;
            final int color = Color.parseColor(colors.get(i));
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(roundColorButton ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            swatch.setColor(color);
            if (color == defaultColor) {
                // The default swatch is ringed in its own colour inverted, so the ring always shows.
                swatch.setStroke(margin, color ^ 0x00FFFFFF);
            }
            View button = new View(activity);
            button.setBackground(swatch);
            button.setContentDescription(colors.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this stub a tap on a swatch closes the dialog and reports the colour
                    // straight away, unlike the library, where this listener fires only when the
                    // dialog's OK button confirms the chosen swatch.
                    dialog.dismiss();
                    if (listener != null) listener.onChooseColor(position, color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(button, params);
        }
        dialog.show();
    }
}
