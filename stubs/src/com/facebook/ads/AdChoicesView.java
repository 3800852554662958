// Stand-in for Facebook Audience Network's AdChoicesView (not served by any registry here); the app only declares one.
package com.facebook.ads;

public class AdChoicesView {
}
