/*
 * Pairs an icon value with a title value, both set by the constructor.
 */
package papers.ch.autobluetooth.main;

public class DrawerItem {
	public int icon;
	public int title;

	public DrawerItem(int icon, int title) {
		this.icon = icon;
		this.title = title;
	}
}
