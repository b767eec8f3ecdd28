// Stand-in for Google Mobile Ads (see README.md): no network, no ads.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Only the test-device ids are kept, and nothing here reads them. The real AdRequest also carries
 * targeting, such as keywords.
 */
public class AdRequest {
	private final Set<String> mTestDevices;

	private AdRequest(final Set<String> pTestDevices) {
		this.mTestDevices = pTestDevices;
	}

	public static class Builder {
		private final Set<String> mTestDevices = new HashSet<String>();

		public Builder addTestDevice(final String pDeviceId) {
			this.mTestDevices.add(pDeviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new HashSet<String>(this.mTestDevices));
		}
	}
}
