/*
 * Shows a grid of 18 smiley slots as a panel-themed dialog and passes each chosen slot to the host
 * MessageDetailFragment as an index from 0 to 17. The host comes from the target fragment, which
 * is set only by the one-argument constructor and read in onCreate. onCreateView and onClick
 * depend on that value. onCreateView builds a PhotoGridViews into the host's attachmentPanel and
 * registers click listeners on all its slots through four ViewUtil calls. onClick translates the
 * clicked view id into the host's insertSmiley index.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.lordera.sip.R;

/**
 * UI dialog fragment used to select a particular smiley.
 */
public final class SmileyDialogFragment extends SherlockDialogFragment implements View.OnClickListener {

	/**
	 * This receives the chosen smiley index and holds the panel built for each new view. It is the
	 * target fragment, so the fragment manager hands it back when it recreates the dialog.
	 */
	private MessageDetailFragment host;
	
    /**
     * The framework uses this constructor when it recreates the dialog, and the host then comes
     * only from the restored target fragment.
     */
    public SmileyDialogFragment() {
        super();
    }

    public SmileyDialogFragment(final MessageDetailFragment fragment) {
        super();
        setTargetFragment(fragment, 0);
    }
	
    @Override
    public final void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The target must be a MessageDetailFragment, or this cast throws.
        this.host = (MessageDetailFragment) getTargetFragment();
        // normal dialog style
        final int style = 0;
        final int theme = android.R.style.Theme_Panel;
        setStyle(style, theme);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstance) {
        final View view = inflater.inflate(R.layout.fragment_smiley, parent, false);
        this.host.attachmentPanel = new PhotoGridViews(view, this);
        // The panel's fragment field is the listener here; the four calls cover slots 1 to 18
        // between them: 5, 5, 5 and 3.
        ViewUtil.setClickListeners(this.host.attachmentPanel.fragment,
        		this.host.attachmentPanel.photoSlot1,
        		this.host.attachmentPanel.photoSlot2,
        		this.host.attachmentPanel.photoSlot3,
        		this.host.attachmentPanel.photoSlot5,
        		this.host.attachmentPanel.photoSlot7);
        ViewUtil.setClickListeners(this.host.attachmentPanel.fragment,
        		this.host.attachmentPanel.photoSlot4,
        		this.host.attachmentPanel.photoSlot6,
        		this.host.attachmentPanel.photoSlot9,
        		this.host.attachmentPanel.photoSlot8,
        		this.host.attachmentPanel.photoSlot10);
        ViewUtil.setClickListeners(this.host.attachmentPanel.fragment,
        		this.host.attachmentPanel.photoSlot11,
        		this.host.attachmentPanel.photoSlot12,
        		this.host.attachmentPanel.photoSlot13,
        		this.host.attachmentPanel.photoSlot14,
        		this.host.attachmentPanel.photoSlot15);
        ViewUtil.setClickListeners(this.host.attachmentPanel.fragment,
        		this.host.attachmentPanel.photoSlot16,
        		this.host.attachmentPanel.photoSlot17,
        		this.host.attachmentPanel.photoSlot18);
        
        // Touching outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

	@Override
	public final void onClick(final View v) {
		// Each of the 18 ids maps to a fixed index from 0 to 17 that insertSmiley receives; an id
		// with no case does nothing.
		switch(v.getId()) {
			case R.id.e056:
				host.insertSmiley(0);
				break;
			case R.id.e413:
				host.insertSmiley(1);
				break;
			case R.id.e40d:
				host.insertSmiley(2);
				break;
			case R.id.e412:
				host.insertSmiley(3);
				break;
			case R.id.e416:
				host.insertSmiley(4);
				break;
			case R.id.e411:
				host.insertSmiley(5);
				break;
			case R.id.e40f:
				host.insertSmiley(6);
				break;
			case R.id.e057:
				host.insertSmiley(7);
				break;
			case R.id.e410:
				host.insertSmiley(8);
				break;
			case R.id.e405:
				host.insertSmiley(9);
				break;
			case R.id.e409:
				host.insertSmiley(10);
				break;
			case R.id.e106:
				host.insertSmiley(11);
				break;
			case R.id.e418:
				host.insertSmiley(12);
				break;
			case R.id.e107:
				host.insertSmiley(13);
				break;
			case R.id.e058:
				host.insertSmiley(14);
				break;
			case R.id.e404:
				host.insertSmiley(15);
				break;
			case R.id.e105:
				host.insertSmiley(16);
				break;
			case R.id.e52e:
				host.insertSmiley(17);
				break;
		}
	}
}
