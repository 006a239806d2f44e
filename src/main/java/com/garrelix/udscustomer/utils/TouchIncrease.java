/*
 * Enlarges the touchable area of a button, text view, image view or view flipper by installing a
 * TouchDelegate on its parent. Each method posts its work to the parent so that it runs after
 * layout, when getHitRect returns real bounds. It grows the rectangle in the parent's pixel
 * coordinates and hands taps inside it to the child. A parent holds a single TouchDelegate, so a
 * later call for a sibling in the same parent replaces the earlier one.
 */
package com.garrelix.udscustomer.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class TouchIncrease
{

	public void increaseTouchArea(final Button btn)
	{
		((View) btn.getParent()).post(new Runnable()
		{

			@Override
			public void run()
			{

				final Rect touch_rect = new Rect();

				btn.getHitRect(touch_rect);

				// Adds 100 px on every side, e.g. a 50x50 px button becomes 250x250 px.
				touch_rect.top -= 100;
				touch_rect.bottom += 100;
				touch_rect.left -= 100;
				touch_rect.right += 100;

				TouchDelegate touch_delegate = new TouchDelegate(touch_rect, btn);

				// Skips installing the delegate when the parent isn't a View.
				if (View.class.isInstance(btn.getParent()))
				{

					((View) btn.getParent()).setTouchDelegate(touch_delegate);

				}

			}
		});

	}

	public void increaseTouchArea(final TextView tv_val)
	{
		((View) tv_val.getParent()).post(new Runnable()
		{

			@Override
			public void run()
			{

				final Rect touch_rect = new Rect();

				tv_val.getHitRect(touch_rect);

				touch_rect.top -= 100;
				touch_rect.bottom += 100;
				touch_rect.left -= 100;
				touch_rect.right += 100;

				TouchDelegate touch_delegate = new TouchDelegate(touch_rect, tv_val);

				if (View.class.isInstance(tv_val.getParent()))
				{

					((View) tv_val.getParent()).setTouchDelegate(touch_delegate);

				}

			}
		});

	}

	public void increaseTouchArea(final ImageView iv_val)
	{

		((View) iv_val.getParent()).post(new Runnable()
		{

			@Override
			public void run()
			{

				final Rect touch_rect = new Rect();

				iv_val.getHitRect(touch_rect);

				touch_rect.top -= 100;
				touch_rect.bottom += 100;
				touch_rect.left -= 100;
				touch_rect.right += 100;

				TouchDelegate touch_delegate = new TouchDelegate(touch_rect, iv_val);

				if (View.class.isInstance(iv_val.getParent()))
				{

					((View) iv_val.getParent()).setTouchDelegate(touch_delegate);

				}

			}
		});

	}

	public void increaseTouchArea(final ViewFlipper viewFlipper)
	{
		((View) viewFlipper.getParent()).post(new Runnable()
		{

			@Override
			public void run()
			{

				final Rect touch_rect = new Rect();

				viewFlipper.getHitRect(touch_rect);

				// Asymmetric growth: 10 px above and 200 px below, left and right.
				touch_rect.top -= 10;
				touch_rect.bottom += 200;
				touch_rect.left -= 200;
				touch_rect.right += 200;

				TouchDelegate touch_delegate = new TouchDelegate(touch_rect, viewFlipper);

				if (View.class.isInstance(viewFlipper.getParent()))
				{

					((View) viewFlipper.getParent()).setTouchDelegate(touch_delegate);

				}

			}
		});

	}

}
