/*
 * Feeds a grid of sticker thumbnails for one sticker pack, where every position is an image of the
 * same ListSticker and images are numbered from 1. For each cell it picks a source: a bundled
 * asset URL when the pack is an asset, the extracted local file when the extract folder holds
 * exactly the expected number of files, and otherwise a remote thumbnail URL. Cells are recycled
 * through a ViewHolder tag and sized to about a fifth of the screen width.
 */
package app.sticker.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.bazooka.networklibs.core.model.ListSticker;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;

import java.io.File;
import java.util.Locale;

public class StickerAdapter extends BaseAdapter {
	public Activity activity;
	/**
	 * Taken from getTotalImage once, when the adapter is built; getCount reports this snapshot.
	 */
	public int imageCount = 0;
	public LayoutInflater inflater;
	public ListSticker sticker = null;
	public String folder;

	public StickerAdapter(Activity activity, ListSticker sticker) {
		this.activity = activity;
		this.sticker = sticker;
		inflater = LayoutInflater.from(activity);
		imageCount = this.sticker.getTotalImage();
		this.folder = sticker.getFolder();
	}

	public final String getExtractFolder(ListSticker mListSticker) {
		return GlobalDef.PATH_FOLDER_EXTRACT + "/" + mListSticker.getFolder();
	}

	/**
	 * Position 0 maps to image_1.png, matching the one-based numbering used for asset and
	 * extracted files.
	 */
	public final String getThumbUrl(ListSticker sticker, int position) {
		String path = GlobalDef.API_IP + "App/VideoEditor/Stickers/Sticker_List_Thumb/" + sticker.getFolder()
				+ "/image_" + (position + 1) + ".png";
		return path;
	}


	@Override
	public int getCount() {
		return imageCount;
	}

	/**
	 * Every position returns the same pack and getItemId is always 0, so callers must use the
	 * position to tell cells apart.
	 */
	@Override
	public ListSticker getItem(int position) {
		return sticker;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.item_sticker_photo, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) vi.findViewById(R.id.image_sticker);
			sizeImageView(holder.image);
			vi.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) vi.getTag();
		if (sticker.isAssetFile()) {
			if (!TextUtils.isEmpty(sticker.getTypeSticker())) {
				final String styleSticker = "file:///android_asset/stickers/"
						+ (sticker.getTypeSticker().equals("ARTWORK") ? "ARTWORKS/%s/artwork_%d.png" :
						"%s/image_%d.png");
				final String url = String.format(Locale.getDefault(), styleSticker, folder, position + 1);
				ImageLoader.loadImage(activity, holder.image, url);
			}
		} else {
			final String type = sticker.getTypeSticker();
			// Local files are used only when the number of entries in the extract folder exactly
			// equals the pack size. A partial or over-full folder falls back to the remote
			// thumbnail.
			if (isFolderComplete(getExtractFolder(sticker), sticker.getTotalImage())) {
				String imagePath = getImagePath(sticker, position);
				ImageLoader.loadImage(activity, holder.image, imagePath);
			} else {
				if (!TextUtils.isEmpty(type)) {
					String thumbUrl = getThumbUrl(sticker, position);
					ImageLoader.loadImage(activity, holder.image, thumbUrl);
				}
			}
		}

		return vi;
	}

	public final String getImagePath(ListSticker sticker, int position) {
		String imagePath = getExtractFolder(sticker) + "/image_"
				+ (position + 1) + ".png";

		return imagePath;
	}

	public final void sizeImageView(ImageView image) {
		int padding = (int) ImageLoader.dpToPx(4.0F, activity);
		image.setPadding(padding, padding, padding, padding);
		DisplayMetrics displaymetrics = ImageLoader.getDisplayMetrics();
		// The height is one fifth of the screen width minus four paddings: on a screen 1080 pixels
		// wide with a 12 px padding this gives 216 - 48 = 168. The layout params exist because the
		// view was inflated against its parent.
		image.getLayoutParams().height = displaymetrics.widthPixels / 5
				- padding * 4;
	}

	/**
	 * Counts every entry in the folder, not just PNG images. listFiles returns null for a missing
	 * path or a non-directory, and that gives false.
	 */
	public final boolean isFolderComplete(String dirPath, int totalImage) {
		File f = new File(dirPath);
		File[] files = f.listFiles();
		if (files == null)
			return false;

		if (f.exists()) {
			int count = f.listFiles().length;
			return count == totalImage;
		}

		return false;
	}

	public static class ViewHolder {
		public ImageView image;

		public ViewHolder() {
		}
	}

}
