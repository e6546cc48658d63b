/*
 * Posted by DialPadFragment.playDtmfTone to stop the tone it just started.
 */
package unnamed;

class ToneStopper implements Runnable {

	final DialPadFragment dialPad;

	ToneStopper(DialPadFragment dialPad) {
		this.dialPad = dialPad;
	}

	@Override
	public void run() {
		dialPad.toneGenerator.stopTone();
	}
}
