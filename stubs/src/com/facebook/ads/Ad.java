// Stand-in for Facebook Audience Network's Ad (not served by any registry here): an ad the app shows.
package com.facebook.ads;

public interface Ad {
}
