/*
 * Backs a single-choice list of numbers for an AliasCliNumberFragment. setNumbers wraps one
 * ContentValues per number between two null placeholders. getView draws the placeholders as blank
 * rows and the marked row in blue with a check image. setChecked marks one row, scrolls the
 * owner's list view to it and refreshes.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordera.sip.R;

import java.util.ArrayList;

public final class FreeSmsNumberAdapter extends BaseAdapter {
	final AliasCliNumberFragment owner;
	
	  private static final String NUMBER_TAG = "AAliasCLINumber";
	  private Context context;
	  /**
	   * Holds a null at each end around the number rows; each real row carries the keys number and
	   * check.
	   */
	  private ArrayList<ContentValues> entries = new ArrayList<>();

	  public FreeSmsNumberAdapter( AliasCliNumberFragment owner,Context context) {
		this.owner=owner;
	    this.context = context;
	  }

	  public final Object getItem(int position) {
	    return this.getEntry(position);
	  }


	  /**
	   * numbers must not be null. Example: ["111", "222"] gives [null, {111,false}, {222,false},
	   * null], so getCount is 4. This method does not call notifyDataSetChanged, so the caller
	   * must refresh the list afterwards.
	   */
	  public final void setNumbers(ArrayList<String> numbers) {
	    this.entries.clear();
	    this.entries.add((ContentValues)null);

	    for(int index = 0; index < numbers.size(); ++index) {
	      ContentValues values = new ContentValues();
	      values.put("number", numbers.get(index));
	      Boolean unchecked = Boolean.valueOf(false);
	      values.put("check", unchecked);
	      this.entries.add(values);
	    }

	    this.entries.add((ContentValues)null);
	  }

	  public final int getCount() {
	    int count;
	    if(this.entries != null) {
	      count = this.entries.size();
	    } else {
	      count = 0;
	    }

	    return count;
	  }

	  public final ContentValues getEntry(int position) {
	    ContentValues entry;
	    // Positions past the end give null, which getView treats the same as a placeholder.
	    if(this.entries != null && this.entries.size() > position) {
	      entry = this.entries.get(position);
	    } else {
	      entry = null;
	    }

	    return entry;
	  }

	  public final long getItemId(int position) {
	    return (long)position;
	  }

	  public final View getView(int position, View convertView, ViewGroup parent) {
	    if(convertView == null) {
	      Context inflateContext = this.context;
	      int layoutId = R.layout.adapter_freesmsgermany_number;
	      // A recycled row is reused as is, so every branch below must reset both views'
	      // visibility and colour.
	      convertView = View.inflate(inflateContext, layoutId, (ViewGroup)null);
	    }

	    int numberViewId = R.id.tvFreeSMS_number;
	    TextView numberView = (TextView)convertView.findViewById(numberViewId);
	    int checkViewId = R.id.tvFreeSMS_check;
	    ImageView checkView = (ImageView)convertView.findViewById(checkViewId);
	    if(this.getEntry(position) != null) {
	      String number = this.getEntry(position).getAsString("number");
	      numberView.setText(number);
	      numberView.setVisibility(0);
	      // Marked rows get the blue text and a visible check; unmarked ones get opaque black text
	      // and a hidden check.
	      if(this.getEntry(position).getAsBoolean("check").booleanValue() == true) {
	        numberView.setTextColor(Color.parseColor("#FF3A568A"));
	        checkView.setVisibility(0);
	      } else {
	        int alpha = 255;
	        int red = 0;
	        int green = 0;
	        int blue = 0;
	        int black = Color.argb(alpha, red, green, blue);
	        numberView.setTextColor(black);
	        // INVISIBLE (4) rather than GONE keeps the row's height, so the layout does not shift
	        // as the selection moves.
	        checkView.setVisibility(4);
	      }
	    } else {
	      // Placeholder rows keep their height but show nothing, which pads the list at the top
	      // and bottom.
	      checkView.setVisibility(4);
	      numberView.setVisibility(4);
	    }

	    return convertView;
	  }

	  /**
	   * At most one row is marked afterwards. Example with 4 entries: setChecked(2) sets entry 2
	   * to true and entry 1 to false, while setChecked(0) or setChecked(3) names a placeholder and
	   * leaves every row unmarked.
	   */
	  public final void setChecked(int position) {
	    // The first and last entries are empty placeholders.
	    for(int index = 1; index < this.entries.size() - 1; ++index) {
	    this.entries.get(index).remove("check");
	      if(index == position) {
	        this.entries.get(index).put("check", Boolean.valueOf(true));
	      } else {
	        this.entries.get(index).put("check", Boolean.valueOf(false));
	      }
	    }

	    // Scrolls the owner's list view to the chosen row before the redraw that shows the new
	    // mark.
	    this.owner.lv.setSelection( position);
	    this.notifyDataSetChanged();
	  }
	}
