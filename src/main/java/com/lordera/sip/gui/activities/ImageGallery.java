/*
 * Shows one full-size image from a list of attachments passed in the starting intent, with a
 * thumbnail strip to switch between them when there is more than one. onCreate checks the list and
 * start position and finishes the activity if either is missing or out of range; loadGallery then
 * builds the strip and showImage loads the selected picture. A configuration change rebuilds the
 * layout and repeats both steps with the kept position, and a thumbnail click stores the new
 * position and shows that image.
 */
package com.lordera.sip.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lordera.sip.R;
import com.lordera.sip.entity.Attachment;

import java.util.ArrayList;

import unnamed.GalleryAdapter;
import unnamed.ImageLoader;
import unnamed.ImageLoaderSingleton;
import unnamed.ValueChecks;

public class ImageGallery extends Activity implements AdapterView.OnItemClickListener
{
	//Adapters and Managers
	private ImageLoader imageLoader;
	private GalleryAdapter adapter;

	//View Declarations
	private ImageView imageView;

	//Variables
	private ArrayList<Attachment> attachments;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		boolean success = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery);

		imageLoader = ImageLoaderSingleton.getInstance().getImageLoader();

		Intent extras = getIntent();
		if (extras != null)
		{
			Bundle bundle = extras.getExtras();
			attachments = bundle.getParcelableArrayList("extra_image_attachments");
			// The -1 default makes a missing position fail the range check below, so the activity
			// finishes instead of indexing the list.
			position = extras.getIntExtra("extra_image_position", -1);

			if (ValueChecks.hasItems(attachments) && position >= 0 && (attachments.size() > position))
			{
				success = true;
				loadGallery();
				showImage();
			}
		}

		if (!success)
		{
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

		// update layout for the new configuration
		setContentView(R.layout.activity_gallery);
		loadGallery();
		showImage();
	}

	private void loadGallery() 
	{
		Gallery gallery = (Gallery) findViewById(R.id.gGallery);
		// With a single attachment the strip is hidden, so no click can change position and the
		// image from onCreate stays shown.
		if (attachments.size() > 1)
		{
			adapter = new GalleryAdapter(this, imageLoader);
			adapter.setAttachments(attachments);
			gallery.setAdapter(adapter);
			gallery.setOnItemClickListener(this);
			if (adapter.getCount() > position)
			{
				gallery.setSelection(position);
			}
		}
		else
		{
			gallery.setVisibility(View.GONE);
		}
	}

	private void showImage()
	{
		Attachment selectedImage = attachments.get(position);
		if (selectedImage != null)
		{
			String path = selectedImage.fullsizeImagePath;
			if (ValueChecks.hasText(path))
			{
				imageView = (ImageView) findViewById(R.id.ivImageView);
				imageLoader.displayImage(path, imageView);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		this.position = position;
		showImage();
	}
}
