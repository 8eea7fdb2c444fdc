/*
 * Provides one static method that takes a ViewGroup and returns without doing anything.
 */
package android.support.v7.internal.b2;

import android.view.ViewGroup;

public class a_2 {
	public static void a(ViewGroup group) {
	}
}
