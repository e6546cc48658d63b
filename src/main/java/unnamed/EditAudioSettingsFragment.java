/*
 * Lets the user choose, for each network type, which codecs fill five ranked slots, and writes
 * every change straight back through PreferenceReader. Each slot is tied to a fixed priority: 100,
 * 90, 80, 70 and 1. onCreate reads each codec's stored priority under the five band keys into one
 * SparseArray per band, keyed by priority. onCreateView inflates the layout, finds and fills the
 * spinners, and selectCodecs maps the current band's priorities onto spinner positions.
 * onItemSelected then handles both band switches and slot edits, using five stored indices to keep
 * one codec per slot, while hasChanged reports whether any priority was written.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.lordera.sip.R;
import com.lordera.sipstack.utils.PreferenceReader;

public final class EditAudioSettingsFragment extends com.actionbarsherlock.app.SherlockFragment implements
		AdapterView.OnItemSelectedListener {
	protected static final String TAG = "FEditAudioSettings";
	private Spinner networkTypeSpinner;
	private Spinner primaryCodecSpinner;
	private Spinner secondaryCodecSpinner;
	private Spinner tertiaryCodecSpinner;
	private Spinner quaternaryCodecSpinner;
	private Spinner quinaryCodecSpinner;
	private FragmentActivity activity;
	/**
	 * Reads and writes codec priorities; the preference keys it takes are the same "codec_*"
	 * strings held in currentBandType.
	 */
	private PreferenceReader codecManager;
	/**
	 * Codec names in display order; a spinner position is an index into this array, and all five
	 * codec spinners share this order.
	 */
	private String[] codecList;
	/**
	 * Per-band map from stored priority to codec name; these maps are filled only in onCreate.
	 */
	private SparseArray<String> wifiCodecs = new SparseArray<String>();
	private SparseArray<String> threeGCodecs = new SparseArray<String>();
	private SparseArray<String> gprsCodecs = new SparseArray<String>();
	private SparseArray<String> edgeCodecs = new SparseArray<String>();
	private SparseArray<String> otherCodecs = new SparseArray<String>();
	/**
	 * One of the five "codec_*" keys; it decides which band's priorities onItemSelected writes.
	 */
	private String currentBandType;
	/**
	 * Labels for the network spinner; position n here matches the n-th branch in setupSpinners and
	 * the n-th case in onItemSelected.
	 */
	private String[] networkTypes = { "wifi", "3g", "gprs", "edge", "other" };
	/**
	 * Spinner positions held by each slot; a new position is checked against the other four to
	 * keep slots distinct, and against its own to ignore callbacks for an unchanged selection.
	 */
	private int primaryCodecIndex;
	private int secondaryCodecIndex;
	private int tertiaryCodecIndex;
	private int quaternaryCodecIndex;
	private int quinaryCodecIndex;
	private View rootView;
	/**
	 * Set on the first saved priority change and never cleared.
	 */
	private boolean changed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();

		codecManager = new PreferenceReader(activity.getApplicationContext());

		currentBandType = codecManager.getCurrentBandType();
		codecList = codecManager.getCodecList();

		/*
		 * Collect user preferences.
		 */
		for (String codec : codecList) {
			// -1 is the fallback, and only priorities above zero are kept, so a codec stored at 0
			// or not stored at all is left out of that band.
			short wifiValue = codecManager.getCodecPriority(codec, "codec_wifi",
					-1);
			short threeGValue = codecManager.getCodecPriority(codec, "codec_3g",
					-1);
			short gprsValue = codecManager.getCodecPriority(codec, "codec_gprs",
					-1);
			short edgeValue = codecManager.getCodecPriority(codec, "codec_edge",
					-1);
			short otherValue = codecManager.getCodecPriority(codec, "codec_other",
					-1);
			// If two codecs share a priority, the later one in codecList replaces the earlier.
			// Example: codecList {A, B, C} with wifi priorities A=100 and C=90 gives wifiCodecs
			// {90: C, 100: A}.
			if (wifiValue > 0)
				wifiCodecs.append(wifiValue, codec);
			if (threeGValue > 0)
				threeGCodecs.append(threeGValue, codec);
			if (gprsValue > 0)
				gprsCodecs.append(gprsValue, codec);
			if (edgeValue > 0)
				edgeCodecs.append(edgeValue, codec);
			if (otherValue > 0)
				otherCodecs.append(otherValue, codec);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_edit_audio_settings,
				container, false);

		ActivityUtils.tileBackground(rootView.findViewById(R.id.top));

		/*
		 * Find spinners.
		 */
		findSpinners();

		/*
		 * Setup spinners.
		 */
		setupSpinners();

		return rootView;
	}

	/**
	 * Must run after rootView is inflated and before setupSpinners uses these fields.
	 */
	private void findSpinners() {
		networkTypeSpinner = (Spinner) rootView
				.findViewById(R.id.spNetworkType);
		primaryCodecSpinner = (Spinner) rootView
				.findViewById(R.id.spPrimaryCodec);
		secondaryCodecSpinner = (Spinner) rootView
				.findViewById(R.id.spSecondaryCodec);
		tertiaryCodecSpinner = (Spinner) rootView
				.findViewById(R.id.spTertiaryCodec);
		quaternaryCodecSpinner = (Spinner) rootView
				.findViewById(R.id.spQuaternaryCodec);
		quinaryCodecSpinner = (Spinner) rootView
				.findViewById(R.id.spQuinaryCodec);
	}

	/**
	 * Gives each codec spinner its own adapter over the same codecList, so every slot offers every
	 * codec and a position means the same codec in all five. The network spinner is then set from
	 * currentBandType, and that band's codecs are selected. A value outside the five keys leaves
	 * every spinner at its default.
	 */
	private void setupSpinners() {
		// network type
		ArrayAdapter<String> networkTypeAdapter = new ArrayAdapter<String>(
				activity, android.R.layout.simple_spinner_item, networkTypes);
		networkTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		networkTypeSpinner.setAdapter(networkTypeAdapter);
		// All six spinners report to this fragment; onItemSelected tells them apart by view id.
		networkTypeSpinner.setOnItemSelectedListener(this);

		// codecs
		ArrayAdapter<String> codecListAdapter = new ArrayAdapter<String>(
				activity, android.R.layout.simple_spinner_item, codecList);
		codecListAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		primaryCodecSpinner.setAdapter(codecListAdapter);
		primaryCodecSpinner.setOnItemSelectedListener(this);

		ArrayAdapter<String> primaryCodecAdapter = new ArrayAdapter<String>(
				activity, android.R.layout.simple_spinner_item, codecList);
		primaryCodecAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		secondaryCodecSpinner.setAdapter(primaryCodecAdapter);
		secondaryCodecSpinner.setOnItemSelectedListener(this);

		ArrayAdapter<String> secondaryCodecAdapter = new ArrayAdapter<String>(
				activity, android.R.layout.simple_spinner_item, codecList);
		secondaryCodecAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tertiaryCodecSpinner.setAdapter(secondaryCodecAdapter);
		tertiaryCodecSpinner.setOnItemSelectedListener(this);

		ArrayAdapter<String> tertiaryCodecAdapter = new ArrayAdapter<String>(
				activity, android.R.layout.simple_spinner_item, codecList);
		tertiaryCodecAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		quaternaryCodecSpinner.setAdapter(tertiaryCodecAdapter);
		quaternaryCodecSpinner.setOnItemSelectedListener(this);

		ArrayAdapter<String> quaternaryCodecAdapter = new ArrayAdapter<String>(
				activity, android.R.layout.simple_spinner_item, codecList);
		quaternaryCodecAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		quinaryCodecSpinner.setAdapter(quaternaryCodecAdapter);
		quinaryCodecSpinner.setOnItemSelectedListener(this);

		// Positions 0-4 follow the networkTypes order, matching the cases in onItemSelected.
		if (currentBandType.equals("codec_wifi")) {
			networkTypeSpinner.setSelection(0);
			selectCodecs(wifiCodecs);
		} else if (currentBandType.equals("codec_3g")) {
			networkTypeSpinner.setSelection(1);
			selectCodecs(threeGCodecs);
		} else if (currentBandType.equals("codec_gprs")) {
			networkTypeSpinner.setSelection(2);
			selectCodecs(gprsCodecs);
		} else if (currentBandType.equals("codec_edge")) {
			networkTypeSpinner.setSelection(3);
			selectCodecs(edgeCodecs);
		} else if (currentBandType.equals("codec_other")) {
			networkTypeSpinner.setSelection(4);
			selectCodecs(otherCodecs);
		}
	}

	/**
	 * Looks up the codecs at priorities 100, 90, 80, 70 and 1, walks codecList to find each name's
	 * position case-insensitively, and selects that position in its slot while storing it as the
	 * slot's index. A programmatic setSelection reports to the listener later, during layout, so
	 * the callback finds the position equal to the stored index and writes nothing. A priority
	 * with no codec leaves that slot's spinner and index as they were. Example: wifiCodecs {90: C,
	 * 100: A} over {A, B, C} sets primary to 0 and secondary to 2.
	 */
	private void selectCodecs(SparseArray<String> sparseArray) {
		String primaryCodec = sparseArray.get(100);
		String secondaryCodec = sparseArray.get(90);
		String tertiaryCodec = sparseArray.get(80);
		String quaternaryCodec = sparseArray.get(70);
		String quinaryCodec = sparseArray.get(1);
		int position = 0;
		for (String codec : codecList) {
			if (ValueChecks.equalsIgnoreCase(primaryCodec, codec)) {
				primaryCodecSpinner.setSelection(position);
				primaryCodecIndex = position;
			}
			if (ValueChecks.equalsIgnoreCase(secondaryCodec, codec)) {
				secondaryCodecSpinner.setSelection(position);
				secondaryCodecIndex = position;
			}
			if (ValueChecks.equalsIgnoreCase(tertiaryCodec, codec)) {
				tertiaryCodecSpinner.setSelection(position);
				tertiaryCodecIndex = position;
			}
			if (ValueChecks.equalsIgnoreCase(quaternaryCodec, codec)) {
				quaternaryCodecSpinner.setSelection(position);
				quaternaryCodecIndex = position;
			}
			if (ValueChecks.equalsIgnoreCase(quinaryCodec, codec)) {
				quinaryCodecSpinner.setSelection(position);
				quinaryCodecIndex = position;
			}
			position++;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// A band switch only changes which key later writes use and reselects that band's stored
		// codecs; nothing is written here.
		if (parent.getId() == networkTypeSpinner.getId()) {
			switch (position) {
			case 0:
				currentBandType = "codec_wifi";
				selectCodecs(wifiCodecs);
				break;
			case 1:
				currentBandType = "codec_3g";
				selectCodecs(threeGCodecs);
				break;
			case 2:
				currentBandType = "codec_gprs";
				selectCodecs(gprsCodecs);
				break;
			case 3:
				currentBandType = "codec_edge";
				selectCodecs(edgeCodecs);
				break;
			case 4:
				currentBandType = "codec_other";
				selectCodecs(otherCodecs);
				break;
			}
		} else if (parent.getId() == primaryCodecSpinner.getId()) {
			/*
			 * Set the code priority to 100.
			 */
			if (position != primaryCodecIndex) { // Selected a different value
				// Example: with primary at 0 and secondary at 2, choosing 2 reverts the spinner to
				// 0 and shows a toast, and the callback from that revert matches the stored index,
				// so it is ignored. Choosing 1 instead sets codec 1 to 100 and codec 0 to 0 in the
				// current band.
				if (position == secondaryCodecIndex
						|| position == tertiaryCodecIndex
						|| position == quaternaryCodecIndex
						|| position == quinaryCodecIndex) {
					/*
					 * The code priority must be unique for each codec. So we
					 * must prevent the user from selecting a code that's been
					 * already set by another codec.
					 */
					primaryCodecSpinner.setSelection(primaryCodecIndex);
					Toast.makeText(activity,
							"Codec " + codecList[position] + " already selected!",
							Toast.LENGTH_LONG).show();
				} else {
					// Save changes.
					changed = true;
					// The old index is still needed to reset the previous codec to 0, which drops
					// it from the band the next time onCreate reads it, so the index is updated
					// only after both writes.
					codecManager.setCodecPriority(codecList[position],
							currentBandType, 100);
					codecManager.setCodecPriority(codecList[primaryCodecIndex],
							currentBandType, 0);
					// Make changes to the current Spinner.
					primaryCodecIndex = position;
				}
			}
		} else if (parent.getId() == secondaryCodecSpinner.getId()) {
			/*
			 * Set the code priority to 90.
			 */
			if (position != secondaryCodecIndex) {
				if (position == primaryCodecIndex
						|| position == tertiaryCodecIndex
						|| position == quaternaryCodecIndex
						|| position == quinaryCodecIndex) {
					secondaryCodecSpinner.setSelection(secondaryCodecIndex);
					Toast.makeText(activity,
							"Codec " + codecList[position] + " already selected!",
							Toast.LENGTH_LONG).show();
				} else {
					changed = true;
					// Same steps as the primary slot, with priority 90 for the new codec.
					codecManager.setCodecPriority(codecList[position],
							currentBandType, 90);
					codecManager.setCodecPriority(
							codecList[secondaryCodecIndex], currentBandType, 0);
					secondaryCodecIndex = position;
				}
			}
		} else if (parent.getId() == tertiaryCodecSpinner.getId()) {
			/*
			 * Set the code priority to 80.
			 */
			if (position != tertiaryCodecIndex) {
				if (position == primaryCodecIndex
						|| position == secondaryCodecIndex
						|| position == quaternaryCodecIndex
						|| position == quinaryCodecIndex) {
					tertiaryCodecSpinner.setSelection(tertiaryCodecIndex);
					Toast.makeText(activity,
							"Codec " + codecList[position] + " already selected!",
							Toast.LENGTH_LONG).show();
				} else {
					changed = true;
					codecManager.setCodecPriority(codecList[position],
							currentBandType, 80);
					codecManager.setCodecPriority(codecList[tertiaryCodecIndex],
							currentBandType, 0);
					tertiaryCodecIndex = position;
				}
			}
		} else if (parent.getId() == quaternaryCodecSpinner.getId()) {
			/*
			 * Set the code priority to 70.
			 */
			if (position != quaternaryCodecIndex) {
				if (position == primaryCodecIndex
						|| position == secondaryCodecIndex
						|| position == tertiaryCodecIndex
						|| position == quinaryCodecIndex) {
					quaternaryCodecSpinner.setSelection(quaternaryCodecIndex);
					Toast.makeText(activity,
							"Codec " + codecList[position] + " already selected!",
							Toast.LENGTH_LONG).show();
				} else {
					changed = true;
					codecManager.setCodecPriority(codecList[position],
							currentBandType, 70);
					codecManager.setCodecPriority(
							codecList[quaternaryCodecIndex], currentBandType, 0);
					quaternaryCodecIndex = position;
				}
			}
		} else if (parent.getId() == quinaryCodecSpinner.getId()) {
			/*
			 * Set the code priority to 1.
			 */
			if (position != quinaryCodecIndex) {
				if (position == primaryCodecIndex
						|| position == secondaryCodecIndex
						|| position == tertiaryCodecIndex
						|| position == quaternaryCodecIndex) {
					quinaryCodecSpinner.setSelection(quinaryCodecIndex);
					Toast.makeText(activity,
							"Codec " + codecList[position] + " already selected!",
							Toast.LENGTH_LONG).show();
				} else {
					changed = true;
					// The fifth slot uses priority 1, the lowest value that onCreate still counts
					// as set.
					codecManager.setCodecPriority(codecList[position],
							currentBandType, 1);
					codecManager.setCodecPriority(codecList[quinaryCodecIndex],
							currentBandType, 0);
					quinaryCodecIndex = position;
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * True once any slot change has been saved, and stays true afterwards.
	 */
	public boolean hasChanged() {
		return changed;
	}

}
