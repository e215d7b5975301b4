// Stand-in for the outside library com.tailoredapps.lib, which can't be had: the app's base Application.
package com.tailoredapps.lib;

import android.app.Application;

public class TailoredApplication extends Application {
}
