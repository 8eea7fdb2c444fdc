package papers.ch.autobluetooth;

/**
 * 
 * Wizard Activity: the settings the user sets Auto Bluetooth up with
 */
public class Wizard extends Preferences {
}
