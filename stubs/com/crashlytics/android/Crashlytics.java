// Stand-in for Crashlytics (not served): the kit that holds the crash-reporting core.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
	public final CrashlyticsCore core;

	Crashlytics(CrashlyticsCore core) {
		this.core = core;
	}

	/**
	 * The instance set up by Fabric.with, or null before that.
	 */
	public static Crashlytics getInstance() {
		return Fabric.getKit(Crashlytics.class);
	}

	public static class Builder {
		private CrashlyticsCore core;

		public Builder core(CrashlyticsCore core) {
			this.core = core;
			return this;
		}

		/**
		 * With no core set, this stub builds a Crashlytics whose core is null, whereas the Fabric
		 * builder creates a default CrashlyticsCore.
		 */
		public Crashlytics build() {
			return new Crashlytics(core);
		}
	}
}
