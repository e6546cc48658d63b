/*
 * Holds eighteen image slots found by fixed resource ids in the given root view, together with the
 * SmileyDialogFragment they belong to.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lordera.sip.R;

public final class PhotoGridViews
{
	public SmileyDialogFragment fragment;
	public Activity activity;
	public View rootView = null;
	
	/**
	 * Slot numbers follow lookup order in findSlots, not any order of the resource ids.
	 */
	public ImageView photoSlot1;
	public ImageView photoSlot2;
	public ImageView photoSlot3;
	public ImageView photoSlot4;
	public ImageView photoSlot5;
	public ImageView photoSlot6;
	public ImageView photoSlot7;
	public ImageView photoSlot8;
	public ImageView photoSlot9;
	public ImageView photoSlot10;
	public ImageView photoSlot11;
	public ImageView photoSlot12;
	public ImageView photoSlot13;
	public ImageView photoSlot14;
	public ImageView photoSlot15;
	public ImageView photoSlot16;
	public ImageView photoSlot17;
	public ImageView photoSlot18;


	
	/**
	 * Only the fragment and root are stored; the slots are looked up right away.
	 */
	public PhotoGridViews(View rootView, SmileyDialogFragment fragment)
	{
		this.fragment = fragment;
		this.rootView = rootView;
		// findSlots must run after rootView is set, since every lookup reads it.
		this.findSlots();
	}

	private void setupSlots()
	{
		ViewUtil.setClickListeners(this.fragment, 
				this.photoSlot1,
				this.photoSlot2,
				this.photoSlot3,
				this.photoSlot5,
				this.photoSlot7);
		
		ViewUtil.setClickListeners(this.fragment, 
				this.photoSlot4,
				this.photoSlot6,
				this.photoSlot9,	
				this.photoSlot8,
				this.photoSlot10);
		
		ViewUtil.setClickListeners(this.fragment, 
				this.photoSlot11,
				this.photoSlot12,
				this.photoSlot13,
				this.photoSlot14,
				this.photoSlot15);
		
		ViewUtil.setClickListeners(this.fragment,
				this.photoSlot16,
				this.photoSlot17,
				this.photoSlot18);
	}
	
	private void findSlots()
	{
		// Each slot casts to ImageView; a view of another type throws ClassCastException here, and
		// an id absent from the layout leaves its slot null.
		this.photoSlot1 = (ImageView)rootView.findViewById(R.id.e056);
		this.photoSlot2 = (ImageView)rootView.findViewById(R.id.e413);
		this.photoSlot3 = (ImageView)rootView.findViewById(R.id.e40d);
		this.photoSlot4 = (ImageView)rootView.findViewById(R.id.e412);
		this.photoSlot5 = (ImageView)rootView.findViewById(R.id.e416);
		this.photoSlot6 = (ImageView)rootView.findViewById(R.id.e411);
		this.photoSlot7 = (ImageView)rootView.findViewById(R.id.e40f);
		this.photoSlot8 = (ImageView)rootView.findViewById(R.id.e057);
		this.photoSlot9 = (ImageView)rootView.findViewById(R.id.e410);
		this.photoSlot10 = (ImageView)rootView.findViewById(R.id.e405);
		this.photoSlot11 = (ImageView)rootView.findViewById(R.id.e409);
		this.photoSlot12 = (ImageView)rootView.findViewById(R.id.e106);
		this.photoSlot13 = (ImageView)rootView.findViewById(R.id.e418);
		this.photoSlot14 = (ImageView)rootView.findViewById(R.id.e107);
		this.photoSlot15 = (ImageView)rootView.findViewById(R.id.e058);
		this.photoSlot16 = (ImageView)rootView.findViewById(R.id.e404);
		this.photoSlot17 = (ImageView)rootView.findViewById(R.id.e105);
		this.photoSlot18 = (ImageView)rootView.findViewById(R.id.e52e);

	}
}
