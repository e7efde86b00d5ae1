/*
 * Shows a list of photos, either image URLs loaded through Glide or in-memory bitmaps, as a
 * full-screen swipeable dialog with a row of position dots and an optional save button. The
 * constructor picks the source list, and onCreate wires the views, an inner PagerAdapter and the
 * dialog itself as page, title and click listener. Page changes move the selected dot. When a save
 * path is set, each URL page also downloads its original file into a URL-to-file map, which
 * savePhoto later copies into the save folder. Bitmap pages are saved by compressing the bitmap
 * directly.
 */
package com.mm.android.commonlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.mm.android.commonlib.R;
import com.mm.android.commonlib.base.HackyViewPager;
import com.mm.android.commonlib.photoview.PhotoView;
import com.mm.android.commonlib.title.CommonTitle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PhotoViewDialog extends Dialog implements ViewPager.OnPageChangeListener, CommonTitle.OnTitleClickListener, View.OnClickListener {
	
	private List<String> mPhotoUrlList;
	private List<Bitmap> mPhotoBitList;
	/**
	 * Fixed by the constructor: true means only mPhotoBitList is used by the adapter and by
	 * savePhoto, false means only mPhotoUrlList.
	 */
	private boolean mIsBitmap;
	private int mCurrentPosition;
	/**
	 * Taken from the list size at construction; initPoints and changePointState loop over this
	 * many dots, so the list should not change size afterwards.
	 */
	private int mCount;
	private CommonTitle common_title ;
	private HackyViewPager view_pager ;
	private LinearLayout layout_viewpager_point ;
	private ImageView img_save;
	private int pointSize;
	private String mPhotoSavePath;
	/**
	 * Filled asynchronously by Glide download callbacks and read by savePhoto; the same URL
	 * appearing twice shares one entry.
	 */
	private ArrayMap<String, File> mPhotoUrlFileMap = new ArrayMap<>();
	private Context mContext;
	/**
	 * Chooses between a generic success toast and one that shows the full saved file path.
	 */
	private boolean isToastPathEnable = false;

	/**
	 * The list must be non-null, because its size is read here; an out-of-range currentPosition is
	 * left to ViewPager to handle.
	 */
	public PhotoViewDialog(@NonNull Context context, List<String> photoUrlList, @StyleRes int themeResId, int currentPosition) {
		super(context, themeResId);
		mContext = context;
		mPhotoUrlList = photoUrlList;
		mCurrentPosition = currentPosition;
		mCount = mPhotoUrlList.size();
		mIsBitmap = false;
	}

	public PhotoViewDialog(@NonNull Context context, List<String> photoUrlList, @StyleRes int themeResId, int currentPosition, boolean isToastPathEnable) {
		this(context, photoUrlList, themeResId, currentPosition);
		this.isToastPathEnable = isToastPathEnable;
	}

	public PhotoViewDialog(@NonNull Context context, @StyleRes int themeResId, List<Bitmap> photoBitList, int currentPosition) {
		super(context, themeResId);
		mContext = context;
		mPhotoBitList = photoBitList;
		mCurrentPosition = currentPosition;
		mCount = mPhotoBitList.size();
		mIsBitmap = true;
	}

	public PhotoViewDialog(@NonNull Context context, @StyleRes int themeResId, List<Bitmap> photoBitList, int currentPosition, boolean isToastPathEnable) {
		this(context, themeResId, photoBitList, currentPosition);
		this.isToastPathEnable = isToastPathEnable;
	}

	/**
	 * Can be called before or after onCreate: img_save is null until onCreate, so the null check
	 * skips it and onCreate applies the same visibility rule later. A null path hides the save
	 * button.
	 */
	public void setPhotoSavePath(String photoSavePath) {
		this.mPhotoSavePath = photoSavePath;
		if (img_save != null) {
			img_save.setVisibility(mPhotoSavePath == null ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_photo_browser_layout);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		common_title = findViewById(R.id.common_title);
		view_pager = findViewById(R.id.view_pager);
		layout_viewpager_point = findViewById(R.id.layout_viewpager_point);
		img_save = findViewById(R.id.img_save);
		// Repeats the visibility rule from setPhotoSavePath for a path set before the views
		// existed.
		img_save.setVisibility(mPhotoSavePath == null ? View.GONE : View.VISIBLE);
		PhotoViewPagerAdapter photoViewPagerAdapter = new PhotoViewPagerAdapter();
		view_pager.setAdapter(photoViewPagerAdapter);
		// Runs before the listener is added, so this first selection does not reach
		// onPageSelected; initPoints marks the starting dot instead.
		view_pager.setCurrentItem(mCurrentPosition, false);
		view_pager.addOnPageChangeListener(this);
		common_title.setOnTitleClickListener(this);
		img_save.setOnClickListener(this);
		// With zero or one photo no dots are created at all.
		if ((mPhotoUrlList != null && mPhotoUrlList.size() > 1) 
				|| (mPhotoBitList != null && mPhotoBitList.size() > 1)) {
			initPoints(mCurrentPosition);
		}
	}

	/**
	 * Adds one dot per photo, with every dot sharing the same square LayoutParams and a left
	 * margin as spacing; only the dot at currentPosition starts selected.
	 */
	private void initPoints(int currentPosition) {
		pointSize = mContext.getResources().getDimensionPixelSize(R.dimen.photo_dialog_point_size);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
		params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.photo_dialog_point_margin);
		for (int i = 0; i < mCount; i++) {
			View pointView = new View(mContext);
			pointView.setLayoutParams(params);
			pointView.setBackgroundResource(R.drawable.shape_viewpager_point_selecter);
			if (currentPosition == i) {
				pointView.setSelected(true);
			} else {
				pointView.setSelected(false);
			}
			layout_viewpager_point.addView(pointView);
		}
	}

	/**
	 * Assumes layout_viewpager_point holds exactly mCount dots, which initPoints guarantees
	 * whenever there are two or more photos.
	 */
	private void changePointState(int currentPosition) {
		for (int i = 0; i < mCount; i++) {
			if (i == currentPosition) {
				layout_viewpager_point.getChildAt(i).setSelected(true);
			} else {
				layout_viewpager_point.getChildAt(i).setSelected(false);
			}
		}
	}

	/**
	 * Dialog only receives touches that no child view consumed, so a press outside the pager and
	 * title closes the dialog.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dismiss();
		}
		return super.onTouchEvent(event);
	}

	class PhotoViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mIsBitmap ?
					(mPhotoBitList == null ? 0 : mPhotoBitList.size())
					: (mPhotoUrlList == null ? 0 : mPhotoUrlList.size());
		}

		/**
		 * Each page is a fresh PhotoView added to the container and returned as the key object,
		 * which isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(final @NonNull ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			if (mIsBitmap) {
				photoView.setImageBitmap(mPhotoBitList.get(position));
			} else {
				Glide.with(getContext()).load(mPhotoUrlList.get(position))
						.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_default_bg)
						.into(photoView);
				// mPhotoSavePath is checked only when a page is created, so pages built before a
				// path was set have no file cached and cannot be saved until they are recreated.
				if (mPhotoSavePath != null) {
					// keep the downloaded file so the current photo can be copied when saving
					Glide.with(getContext()).load(mPhotoUrlList.get(position)).downloadOnly(new SimpleTarget<File>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
						@Override
						public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
							// The callback may run after the page is gone; it still records the
							// file under the URL at this position.
							mPhotoUrlFileMap.put(mPhotoUrlList.get(position), resource);
						}
					});
				}
			}
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		changePointState(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onCommonTitleClick(int position) {
		if (position == CommonTitle.ID_LEFT) {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.img_save) {
			// The current pager item decides which photo is written.
			savePhoto(view_pager.getCurrentItem());
		}
	}

	/**
	 * Creates the folder when needed, then writes a new file named after the current time in
	 * milliseconds with a .jpg extension, for example 1234.jpg for time 1234.
	 */
	private void savePhoto(int currentItem) {
		String fileName = System.currentTimeMillis() + ".jpg";
		File pictureFile = new File(mPhotoSavePath);
		if (!pictureFile.exists()) {
			pictureFile.mkdirs();
		}
		File saveFile = new File(mPhotoSavePath, fileName);
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(saveFile);
			if (mIsBitmap) {
				// Quality 100 is the top of the 0 to 100 JPEG range.
				mPhotoBitList.get(currentItem).compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} else {
				// The URL path only copies a file Glide has already finished downloading; the
				// bytes are copied unchanged in 1024-byte chunks, whatever their format.
				if (mPhotoUrlFileMap.get(mPhotoUrlList.get(currentItem)) != null) {
					fis = new FileInputStream(mPhotoUrlFileMap.get(mPhotoUrlList.get(currentItem)));
					byte[] buffer = new byte[1024];
					int byteCount = 0;
					while ((byteCount = fis.read(buffer))!= -1){
						fos.write(buffer, 0, byteCount);
					}
				} else {
					// The download has not finished, so no scan broadcast or toast happens; the
					// finally block still closes fos.
					return;
				}
			}
			// Asks the media scanner to index the new file so it appears in gallery apps.
			mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
			if (!isToastPathEnable) {
				Toast.makeText(mContext, R.string.save_file_to_album_success, Toast.LENGTH_SHORT).show();
			} else {
				// The string resource is a format whose placeholder receives the folder and file
				// name joined by the platform separator.
				Toast.makeText(mContext, String.format(mContext.getString(R.string.save_file_success), mPhotoSavePath + File.separator + fileName), Toast.LENGTH_SHORT).show();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
