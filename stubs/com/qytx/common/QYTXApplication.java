// Stand-in for the platform SDK's application base class (sign-in and billing service, not
// present here): a plain Application.
package com.qytx.common;

import android.app.Application;

public class QYTXApplication extends Application {
}
