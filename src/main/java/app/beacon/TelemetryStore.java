/*
 * Tracks a set of device address strings, which hasAddresses and isTracking both report as
 * non-empty, and turns a snapshot's telemetry BeaconData into TelemetryRecords. getSortedTelemetry
 * sorts strongest signal first and uploads the converted batch through CloudApi when logged in,
 * returning the sorted list either way.
 */
package app.beacon;

import app.serial.CloudApi;

import model.BeaconData;

import telemetry.TelemetryRecord;

import store.DataStore;

import types.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TelemetryStore
{
  private final Set<String> addresses = new HashSet<>();

  private final Map entries = new HashMap();
  private static final Comparator<BeaconData> byStrength;

  /**
   * Intervals become seconds via each Duration's TimeUnit; offset, temperature and battery are
   * unboxed, so a null there throws NullPointerException. The timestamp is conversion time, not
   * the beacon's.
   */
  private TelemetryRecord toTelemetry(BeaconData from)
  {
    TelemetryRecord td = new TelemetryRecord();
    td.device = from.deviceId;
    td.acceleration = from.acceleration;
    td.timestamp = System.currentTimeMillis();
    td.offset = from.offset.floatValue();
    td.gyro = from.gyro;
    td.temperature = from.temperature.floatValue();
    td.battery = from.battery.floatValue();
    td.counter = from.counter;
    td.intervals = new TelemetryRecord.Intervals();
    td.intervals.alert = from.alert;
    td.intervals.intervalA = from.intervalA.unit.toSeconds(from.intervalA.amount);
    td.intervals.intervalB = from.intervalB.unit.toSeconds(from.intervalB.amount);
    td.intervalC = from.intervalC.unit.toSeconds(from.intervalC.amount);
    td.flags = new TelemetryRecord.Flags();
    td.flags.active = from.active;
    td.flags.tamper = from.tamper;
    return td;
  }

  public boolean hasAddresses() {
    return !addresses.isEmpty();
  }

  public boolean isTracking()
  {
    return !addresses.isEmpty();
  }

  // Orders by signal strength, strongest first.
  static {
    byStrength = new Comparator<BeaconData>() {
      public int compare(BeaconData lhs, BeaconData rhs) {
        BeaconData b1 = rhs;
        BeaconData b2 = lhs;
        // The arguments are swapped so higher rssi sorts first, e.g. -40 before -70.
        return b1.rssi < b2.rssi ? -1 : b1.rssi == b2.rssi ? 0 : 1;
      }
    };
  }

  public List getSortedTelemetry(DataStore.Snapshot snapshot)
  {
    List entries = snapshot.entriesOf(DataType.TELEMETRY);
    // Sorts the list the snapshot returns in place, and that same list is returned.
    Collections.sort(entries, byStrength);
    // Nothing is uploaded for an empty list or when not logged in.
    if (!entries.isEmpty() && CloudApi.isLoggedIn())
    {
      List records = new ArrayList();
      Iterator iterator = entries.iterator();

      while (iterator.hasNext())
      {
        BeaconData device = (BeaconData) iterator.next();
        TelemetryRecord record = toTelemetry(device);
        records.add(record);
      }

      CloudApi.getInstance().sendTelemetry(records);
    }
    return entries;
  }

  public void addAddress(String address)
  {
    addresses.add(address);
  }

  public void removeAddress(String deviceAddress) {
    addresses.remove(deviceAddress);
  }
}
