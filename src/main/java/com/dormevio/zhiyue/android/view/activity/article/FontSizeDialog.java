/*
 * Builds a font-size picker dialog with small, normal and large buttons, and keeps the font-size
 * preference values in a static array. Builder collects the click listeners, vertical offset and
 * selected index. build() then inflates the layout, pins the window to the top center, attaches
 * each listener that was given and highlights the selected button. The static helpers map between
 * an index and its stored value, and need initFontSizeValues to have run first, either through the
 * constructor or called directly. The button fields are static, so they refer to the buttons of
 * the dialog built most recently.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;

public class FontSizeDialog extends Dialog {

	private static Button smallButton;
	private static Button normalButton;
	private static Button largeButton;

	private static String[] fontSizeValues;

	public FontSizeDialog(Context context, int theme) {
		super(context, theme);
        initFontSizeValues(context);
	}

    /**
     * Loads the array only once; later calls, even with another context, keep the first array.
     */
    public static void initFontSizeValues(Context context) {
        if (fontSizeValues == null)
            fontSizeValues = context.getResources().getStringArray(R.array.pref_font_size_values);
    }

    public static class Builder {
		private Context context;
        OnClickListener smallListener;
        OnClickListener normalListener;
        OnClickListener largeListener;
		private final int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		/**
		 * params.y is in pixels below the top edge, because gravity anchors the window to the top.
		 */
		private int yOffset = 40;
		/**
		 * -1 matches no case in updateSelection, so no button is highlighted unless setSelected is
		 * called.
		 */
		private int selected = -1;

		public Builder(Context context) {
			this.context = context;
		}

        public Builder setLargeListener(OnClickListener largeListener) {
            this.largeListener = largeListener;
            return this;
        }
        
        public Builder setNormalListener(OnClickListener normalListener) {
            this.normalListener = normalListener;
            return this;
        }

        public Builder setSmallListener(OnClickListener smallListener) {
            this.smallListener = smallListener;
            return this;
        }

		public Builder setYOffset(int yOffset) {
			this.yOffset = yOffset;
			return this;
		}

		public Builder setSelected(int selected) {
			this.selected = selected;
			return this;
		}

		public FontSizeDialog build() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final FontSizeDialog dialog = new FontSizeDialog(context,
					R.style.common_dialog);
			View layout = inflater.inflate(R.layout.dialog_fontsize, null);

			// Width, height, gravity and offset are written into the window attributes and also
			// copied into the content view's layout params.
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.FILL_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.gravity = gravity;
			params.y = yOffset;
			dialog.addContentView(layout, new ViewGroup.LayoutParams(params));

            // A button gets a handler, and its static field is updated, only when its listener was
            // set. Every handler passes this dialog and which = 0, so listeners can tell the sizes
            // apart only by which one is called.
            if (smallListener != null) {
                smallButton = (Button)layout.findViewById(R.id.btn_fontsize_small);
                smallButton.setOnClickListener(new android.view.View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        smallListener.onClick(dialog, 0);
                    }
                });
            }

            if (largeListener != null) {
                largeButton = (Button)layout.findViewById(R.id.btn_fontsize_large);
                largeButton.setOnClickListener(new android.view.View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        largeListener.onClick(dialog, 0);
                    }
                });
            }
            
            if (normalListener != null) {
                normalButton = (Button)layout.findViewById(R.id.btn_fontsize_normal);
                normalButton.setOnClickListener(new android.view.View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        normalListener.onClick(dialog, 0);
                    }
                });
            }
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(true);
			// Runs after the buttons are bound, because updateSelection reads the static button
			// fields.
			dialog.updateSelection(selected);
			return dialog;
		}

	}

    /**
     * Index 0, 1 and 2 stand for small, normal and large: the chosen button gets the pressed
     * background and the other two the default one. For example, 2 marks large; any other index
     * changes nothing.
     */
    final void updateSelection(int index) {
        switch (index) {
        case 0:
            smallButton
                    .setBackgroundResource(R.drawable.shape_style0_pressed);
            normalButton.setBackgroundResource(R.drawable.btn_style0);
            largeButton.setBackgroundResource(R.drawable.btn_style0);
            break;
        case 1:
            smallButton.setBackgroundResource(R.drawable.btn_style0);
            normalButton
                    .setBackgroundResource(R.drawable.shape_style0_pressed);
            largeButton.setBackgroundResource(R.drawable.btn_style0);
            break;
        case 2:
            smallButton.setBackgroundResource(R.drawable.btn_style0);
            normalButton.setBackgroundResource(R.drawable.btn_style0);
            largeButton
                    .setBackgroundResource(R.drawable.shape_style0_pressed);
            break;
        default:
            break;
        }
    }

    /**
     * Does no bounds check; i must be a valid index into the loaded array.
     */
    public static String getFontSizeValue(int i) {
        return fontSizeValues[i];
    }

    /**
     * Linear search using equals; returns -1 when nothing matches, including when fontSize is
     * null.
     */
    public static int indexOfFontSize(String fontSize) {
        for (int i = 0; i < fontSizeValues.length; i++) {
            if (fontSizeValues[i].equals(fontSize))
                return i;
        }
        return -1;
    }
}
