/*
 * Turns BLE service data for one fixed service UUID into BeaconData by merging three frame kinds
 * per device: an id frame (type 0, or type 1 with version above zero) and type 2 frames whose
 * selector is 0 (frame A: motion, intervals, flags) or 1 (frame B: gyro, battery, temperature,
 * counter). Partial results wait in the pending map; id frames key it by the first eight of their
 * sixteen id bytes, type 2 frames by their eight id bytes. parseScanRecord returns null until a
 * key has all three frames, then returns the merged record and drops the entry.
 */
package app.beacon;

import app.beacon2.DeviceId;

import app.util.Preconditions;

import model.BeaconData;

import beacon.model.Duration;

import beacon.model.Vector3;

import beacon.record.ScanRecord2;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.sql.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class BeaconParser
{
  private static final ParcelUuid SERVICE_UUID = new ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"));

  /**
   * Accumulates one device's fields plus which of the three frames have been seen.
   */
  private static class Entry
  {
	public BeaconData device;
	public boolean uidDone;
	public boolean frameADone;
	public boolean frameBDone;

	public Entry() {
	  device = new BeaconData();
	}
  }

  private HashMap pending = new HashMap();

  private Entry getOrCreateState(DeviceId eid)
  {
	Entry de = (Entry) pending.get(eid);
	if (de == null) {
	  de = new Entry();
	  pending.put(eid, de);
	}
	return de;
  }

  /**
   * Acceleration bytes are signed, so each axis is byte*2/127, e.g. 127 gives 2.0 and -127 gives
   * -2.0; the first interval byte fills intervalB and the second intervalA.
   */
  private void parseFrameA(BeaconData d, ByteBuffer br)
  {
	double x = (double) (br.get() * 2) / 127.0D;
	double y = (double) (br.get() * 2) / 127.0D;
	double z = (double) (br.get() * 2) / 127.0D;
	d.acceleration = new Vector3(x, y, z);

	byte b = br.get();
	d.intervalB = decodeInterval(b);
	b = br.get();
	d.intervalA = decodeInterval(b);
	b = br.get();
	// Bits 0-1 set the alert and bits 4-7 fill flags; bits 2-3 are read as active and tamper only
	// from version 2 on.
	boolean alert = (b & 0x3) > 0;
	d.alert = alert;
	boolean bit4 = (b & 0x10) > 0;
	d.flags = new boolean[] {
	  bit4,
	  (b & 0x20) > 0,
	  (b & 0x40) > 0,
	  (b & 0x80) > 0 };
	if (d.version == 1)
	{
	  // Version 1 sends the state bits in an extra byte
	  b = br.get();
	  d.active = ((b & 0x1) > 0);
	  d.tamper = ((b & 0x2) > 0);
	}

	if (d.version >= 2) {
	  d.active = (((b & 0x4) >> 2) > 0);
	  d.tamper = (((b & 0x8) >> 3) > 0);
	  byte[] buf = new byte[4];
	  br.get(buf);
	  // Little-endian 32-bit value whose top byte is shifted as an int, so a set high bit gives a
	  // negative offset; 00 01 00 00 gives 256, so offset 1.0.
	  long l = buf[0] & 255 | (buf[1] & 255) << 8 | (buf[2] & 255) << 16 | (buf[3] & 255) << 24;
	  d.offset = (double) l / 256.0D;
	} else {
	  d.offset = 0.0D;
	}
  }

  private void parseFrameB(BeaconData d, ByteBuffer br)
  {
	double x = (double) br.get() / 128.0D;
	double y = (double) br.get() / 128.0D;
	double z = (double) br.get() / 128.0D;
	d.gyro = new Vector3(x, y, z);

	int b = br.get();
	double m = (double) (b & 15);
	int base = (b & 240) >>> 4;
	// Low nibble is a mantissa and high nibble a power of two, e.g. 0x35 gives 0.72*5*8 = 28.8.
	d.battery = 0.72D * m * Math.pow(2.0D, (double) base);

	byte[] buf = new byte[2];
	br.get(buf, 0, 2);

	// Low 14 bits: interval (2-bit unit, 12-bit amount); top 2 bits: lowest temperature bits
	int buf_value = (buf[0] & 0xff) + (buf[1] << 8);

	short vv = (short) (buf_value & 0x3fff);
	short intervalAmount = (short) (vv & 0xfff);

	// Bits 12-13 pick the unit with no week scaling, e.g. 0x203C is 60 hours.
	byte intervalVal = (byte) ((vv & 12288) >> 12);
	d.intervalC = toTimeInterval(intervalVal, intervalAmount, false);

	byte b1 = br.get();
	byte b2 = br.get();

	byte buf0 = (byte) ((buf_value & 49152) >>> 14);
	byte buf1 = (byte) (b2 & 3);
	// Twelve-bit value in sixteenths: bits 0-1 from the top of the two-byte word, bits 2-9 from
	// b1, bits 10-11 from b2's low bits; b1 of 0x90 alone gives 576/16 = 36.0.
	d.temperature = ((buf0 | (b1 & 0xff) << 2 | buf1 << 10) / 16.0D);

	// The next byte supplies the high bits and b2's top two bits the low ones, e.g. 0x05 with b2
	// top bits 11 gives 323.
	d.counter = (short) (br.get() << 6 | (b2 & 192) >> 6);

	int u = d.version;
	byte sensor = br.get();

	// Sensor 0xFF means none; other values are boxed from the signed byte, so 0x80-0xFE become
	// negative. Version 0 carries active and tamper here instead.
	if (u > 0){
	  d.sensor = (((sensor & 0xff) != 255) ? Integer.valueOf(sensor) : null);
	} else{
	  d.active = ((sensor & 1) > 0);
	  d.tamper = ((sensor & 2) > 0);
	}
  }

  /**
   * Removes and returns the entry only once id, A and B frames are all seen; otherwise it returns
   * null and the entry stays.
   */
  public BeaconData finishIfComplete(DeviceId eid, Entry de)
  {
      if (de.uidDone && de.frameADone && de.frameBDone) {
          pending.remove(eid);

          Preconditions.requireNonNull(de.device.deviceId);
          return de.device;
	  }

	  return null;
  }

  public BeaconData parseScanRecord(BluetoothDevice device,
                                     ScanRecord2 scanRecord,
								     int rssi,
								     long timestamp)
  {
	if (scanRecord == null)
    {
      return null;
    }

	if (scanRecord.getServiceUuids() == null || scanRecord.getServiceUuids().size() == 0)
    {
      return null;
    }

    if (scanRecord.getServiceData(SERVICE_UUID) == null)
    {
      return null;
    }

	byte[] b = scanRecord.getServiceData(SERVICE_UUID);
	if (b == null)
	{
	  return null;
	}

	if (b.length < 1)
	{
	  return null;
	}

	ByteBuffer br = ByteBuffer.wrap(b);
	byte frameType = br.get();

	// The header holds the version in the high nibble and the frame type in the low, e.g. 0x21 is
	// a version 2 id frame.
	int frameVersion = (frameType & 240) >> 4;
	frameType &= 15;
	if (frameType == 0 || (frameType == 1 && frameVersion > 0)){
	  DeviceId deviceId;
	  Entry st;

	  // Frame 0x00, or 0x01 with a version above zero, carries the full device id
	  if (br.remaining() < 16) {
		return null;
	  }
	  byte[] buf = new byte[16];
	  br.get(buf);
	  deviceId = DeviceId.fromBytesRange(buf, 0, 8);
	  st = getOrCreateState(deviceId);
	  st.device.deviceId =  DeviceId.fromBytes(buf);
	  st.uidDone = true;
	  return finishIfComplete(deviceId, st);
	}else if (frameType != 2){
	  return null;
	}

	if (br.remaining() < 9) {
	  return null;
	}

	byte[] buf = new byte[8];
	br.get(buf);
	DeviceId deviceId = DeviceId.fromBytes(buf);
	int uid = br.get() & 3;

	// Selector values 2 and 3 skip this check, still create and stamp an entry below, then return
	// null.
	if ((uid == 0 || uid == 1) && br.remaining() < frameLength(uid, frameVersion)) {
	  return null;
	}

	Entry st = getOrCreateState(deviceId);
	BeaconData d = st.device;
	d.version = frameVersion;
	d.rssi = rssi;
	// Treats timestamp as milliseconds on the elapsedRealtime clock and shifts it to wall time by
	// the current gap between the two clocks.
	d.timestamp = new Date(timestamp + System.currentTimeMillis() - SystemClock.elapsedRealtime());

	if (uid == 0) {
	  parseFrameA(d, br);
	  st.frameADone = true;
	  return finishIfComplete(deviceId, st);
	}

	if (uid == 1) {
	  parseFrameB(d, br);
	  st.frameBDone = true;
	  return finishIfComplete(deviceId, st);
	}

	return null;
  }

  // Number of bytes that parseFrameA (uid 0) or parseFrameB (uid 1) reads
  private static int frameLength(int uid, int version) {
	if (uid == 0) {
	  // Version 1 adds the extra state byte and version 2 and above the four offset bytes; frame B
	  // always reads 10 bytes.
	  return 6 + (version == 1 ? 1 : 0) + (version >= 2 ? 4 : 0);
	}
	return 10;
  }

  public Duration decodeInterval(byte b) {
	byte v = (byte)((b & 0xC0) >> 6);

	// The top two bits pick the unit and the low six the amount, e.g. 0xE5 is unit 3, amount 37,
	// so 259 days.
	return toTimeInterval(v, b & 0x3f, true);
  }

  // v is a 2-bit unit code; with isFlag, day amounts of 32 and above count as weeks
  public Duration toTimeInterval(byte v, int val, boolean isFlag){
	switch(v){
	  default:
		return null;
	  case 0:
		return new Duration(TimeUnit.SECONDS, val);
      case 1:
		return new Duration(TimeUnit.MINUTES, val);
      case 2:
		return new Duration(TimeUnit.HOURS, val);
      case 3:
		if (!isFlag){
		  return new Duration(TimeUnit.DAYS, val);
		}

		if (val < 32){
		  return new Duration(TimeUnit.DAYS, val);
		}else{
		  return new Duration(TimeUnit.DAYS, val * 7);
		}
	}
  }
}
