/*
 * A Picasso target that shows a placeholder resource, an error resource or the loaded bitmap in an
 * ImageView. into records the view and stores the target as the view's tag, so the view keeps the
 * target reachable. Both resource ids stay 0 unless they are set.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageTarget implements Target
{
	private int errorRes;
	private int placeholderRes;

	private ImageView imageView;

	@Override
	public void onBitmapFailed(Exception e, Drawable errorDrawable)
	{
		// None of the three callbacks does anything before into has set a view.
		if (imageView != null) imageView.setImageResource(errorRes);
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable)
	{
		if (imageView != null) imageView.setImageResource(placeholderRes);
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
	{
		if (imageView != null)
		{
			// Clearing the resource image first lets the bitmap replace the placeholder.
			imageView.setImageResource(0);
			imageView.setImageBitmap(bitmap);
		}
	}

	public ImageTarget setErrorResource(int errorRes)
	{
		this.errorRes = errorRes;
		return this;
	}

	public ImageTarget setPlaceholderResource(int placeholderRes)
	{
		this.placeholderRes = placeholderRes;
		return this;
	}

	public ImageTarget into(ImageView imageView)
	{
		this.imageView = imageView;
		this.imageView.setTag(this);
		return this;
	}
}
