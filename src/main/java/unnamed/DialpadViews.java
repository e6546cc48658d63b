/*
 * Holds the dialpad widgets of a layout, looked up once by id in the constructor so callers can
 * use the public fields directly.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.sip.R;

public final class DialpadViews 
{
	public View rootView = null;
	public LinearLayout topLayout;
	public TextView digits;
	public TextView possibleNumbers;
	/**
	 * The twelve key buttons run from one to nine, then star, zero and pound.
	 */
	public ImageButton oneButton;
	public ImageButton twoButton;
	public ImageButton threeButton;
	public ImageButton fourButton;
	public ImageButton fiveButton;
	public ImageButton sixButton;
	public ImageButton sevenButton;
	public ImageButton eightButton;
	public ImageButton nineButton;
	public ImageButton starButton;
	public ImageButton zeroButton;
	public ImageButton poundButton;
	public ImageButton dialButton;
	public ImageButton historyButton;
	public ImageButton deleteButton;
	public LinearLayout keypadLayout;
	public LinearLayout possibleKeysLayout;
	
	public DialpadViews(View rootView) {
		// The root is stored before findViewsInLayout runs, since every lookup goes through it.
		this.rootView = rootView;
		this.findViewsInLayout();
	}

	private void findViewsInLayout()
	{		
		// Lookups run in the constructor, so rootView must already be inflated with this layout;
		// an id not found leaves its field null.
		this.topLayout = (LinearLayout) this.rootView.findViewById(R.id.top);
		this.digits = (TextView) this.rootView.findViewById(R.id.digits);
		this.possibleNumbers = (TextView) this.rootView.findViewById(R.id.tvPossibleNumbers);
		this.oneButton = (ImageButton) rootView.findViewById(R.id.one);
		this.twoButton = (ImageButton) rootView.findViewById(R.id.two);
		this.threeButton = (ImageButton) rootView.findViewById(R.id.three);
		this.fourButton = (ImageButton) rootView.findViewById(R.id.four);
		this.fiveButton = (ImageButton) rootView.findViewById(R.id.five);
		this.sixButton = (ImageButton) rootView.findViewById(R.id.six);
		this.sevenButton = (ImageButton) rootView.findViewById(R.id.seven);
		this.eightButton = (ImageButton) rootView.findViewById(R.id.eight);
		this.nineButton = (ImageButton) rootView.findViewById(R.id.nine);
		this.starButton = (ImageButton) rootView.findViewById(R.id.star);
		this.zeroButton = (ImageButton) rootView.findViewById(R.id.zero);
		this.poundButton = (ImageButton) rootView.findViewById(R.id.pound);
		this.dialButton = (ImageButton) rootView.findViewById(R.id.dialButton);
		this.historyButton = (ImageButton) rootView.findViewById(R.id.historyButton);
		this.deleteButton = (ImageButton) rootView.findViewById(R.id.deleteButton);
		this.possibleKeysLayout = (LinearLayout) rootView.findViewById(R.id.llPossibleKeys);
	}

}
