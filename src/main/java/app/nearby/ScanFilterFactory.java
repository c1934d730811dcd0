/*
 * Turns ScanOptions into a list of Android BLE ScanFilters; a scan reports a device that matches
 * any one of them. Each listed BeaconId gets a manufacturer-data filter from buildIBeaconFilter,
 * and flags in the options add the nearable filter, the parser filter, one service-UUID filter and
 * three device-name filters. An entry with no uuid, major or minor also adds the filter from
 * createNameFilter.
 */
package app.nearby;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import app.beacon2.BeaconId;
import beacon.filter.ScanOptions;
import app.beacon.parse.BeaconParser;
import app.bluetooth.ByteUuids;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class ScanFilterFactory {
    private static final ParcelUuid deviceInfoUuid = ParcelUuid.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    private static ScanFilter createNameFilter() {
        return new ScanFilter.Builder().setDeviceName("estimote").setServiceData(deviceInfoUuid, new byte[7], new byte[7]).build();
    }

    public static List buildFilters(ScanOptions filterSpec) {
        boolean hasWildcard;
        ArrayList arrayList = new ArrayList();
        List<BeaconId> list = filterSpec.beacons;
        if (list != null) {
            hasWildcard = false;
            for (BeaconId beaconId : list) {
                arrayList.add(buildIBeaconFilter(beaconId));
                // an entry without uuid, major and minor already matches every iBeacon
                if (beaconId.getUuid() == null && beaconId.getMajor() == null && beaconId.getMinor() == null) {
                    hasWildcard = true;
                    // Ids listed after the wildcard entry get no filter of their own.
                    break;
                }
            }
        } else {
            hasWildcard = false;
        }
        if (filterSpec.includeNearables) {
            arrayList.add(NearableParser.createNearableFilter());
        }
        if (filterSpec.includeServiceFilters) {
            arrayList.add(BeaconParser.buildScanFilter());
        }
        // One shared filter covers all three flags, so it is added at most once.
        if (filterSpec.includeUuidService || filterSpec.includeUuidSecure || filterSpec.includeUuidTelemetry) {
            ParcelUuid uuid = ByteUuids.fromBytes(new byte[]{-102, -2});
            arrayList.add(new ScanFilter.Builder().setServiceUuid(uuid).build());
        }
        if (filterSpec.includeNameFilters) {
            // Device names must match exactly, so three spellings are listed.
            arrayList.add(new ScanFilter.Builder().setDeviceName("EST").build());
            arrayList.add(new ScanFilter.Builder().setDeviceName("est").build());
            arrayList.add(new ScanFilter.Builder().setDeviceName("estimote").build());
        }
        if (hasWildcard) {
            arrayList.add(createNameFilter());
        }
        return arrayList;
    }

    /**
     * The payload always starts with bytes 2 and 21, then the UUID as 16 big-endian bytes, then
     * major and minor as two bytes each; major is written only after a UUID and minor only after a
     * major. A UUID and major give 20 bytes, and all three give 22. Manufacturer data without a
     * mask is matched as a prefix, so a shorter payload accepts more beacons.
     */
    private static ScanFilter buildIBeaconFilter(BeaconId beaconId) {
        byte[] byteArray;
        ScanFilter.Builder builder = new ScanFilter.Builder();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.write(2);
            dataOutputStream.write(21);
            if (beaconId.getUuid() != null) {
                ByteBuffer buffer = ByteBuffer.allocate(16);
                buffer.putLong(beaconId.getUuid().getMostSignificantBits());
                buffer.putLong(beaconId.getUuid().getLeastSignificantBits());
                dataOutputStream.write(buffer.array());
                if (beaconId.getMajor() != null) {
                    // writeShort keeps only the low 16 bits, so 70000 is written as 4464.
                    dataOutputStream.writeShort(beaconId.getMajor());
                    if (beaconId.getMinor() != null) {
                        dataOutputStream.writeShort(beaconId.getMinor());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        byteArray = byteArrayOutputStream.toByteArray();
        builder.setManufacturerData(76, byteArray);
        return builder.build();
    }
}
