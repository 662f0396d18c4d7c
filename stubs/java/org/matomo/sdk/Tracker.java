// Stands in for the Matomo Android SDK's tracker (org.matomo.sdk, no registry serves it): the app only names the type.
package org.matomo.sdk;

public class Tracker {
}
