/*
 * Parcelable sample received from the health service: a timestamp plus an ordered list of
 * ServiceValue entries. The parcel constructor and writeToParcel handle the same two fields in the
 * same order. Each convert method reads fixed list positions for one sensor kind and copies them
 * into a new DataPoint keyed by that sensor's ValueKey constants, carrying the timestamp over. The
 * list must therefore hold at least as many entries as the highest index a method reads. MF BIA
 * keys are looked up by reflection from a fixed list of size labels.
 */
package com.samsung.android.service.health.tracking.data;

import creator.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceDataPoint implements Parcelable {
    /**
     * The platform uses this factory to rebuild instances read from a Parcel.
     */
    public static final Parcelable.Creator<ServiceDataPoint> CREATOR = new ParcelableCreator(14);

    /**
     * Size labels in list order; a label's position fixes which value indices
     * convertMfBiaToDataPoint reads for it.
     */
    public static final List mfBiaSizes;

    // Resolves the MfBiaSet constant whose field name is built from the size and value kind
    public static ValueKey findMfBiaValueKey(String keyPrefix, boolean imp) {
        // For example, keyPrefix "50K" gives BODY_IMPEDANCE_MAGNITUDE_50K when imp is true and
        // BODY_IMPEDANCE_PHASE_50K when imp is false.
        String key = "BODY_IMPEDANCE_" + (imp ? "MAGNITUDE" : "PHASE") + "_" + keyPrefix;
        try {
            // get(null) reads a static field. Any failure, such as no field of that name, is
            // caught and null is returned, so callers receive null rather than an exception.
            return (ValueKey) ValueKey.MfBiaSet.class.getDeclaredField(key).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    static {
        // Unmodifiable, so the order that the MF BIA index layout depends on cannot be changed at
        // runtime.
        mfBiaSizes = Collections.unmodifiableList(Arrays.asList("5K", "10K", "50K", "250K"));;
    }

    /**
     * Reads the long timestamp first and then the list, matching the order of writeToParcel;
     * changing one side without the other would misread the parcel. The ServiceValue class loader
     * lets readList rebuild the list elements.
     */
    public ServiceDataPoint(Parcel parcel) {
        timeStamp = parcel.readLong();
        ArrayList<ServiceValue> list = new ArrayList<>();
        parcel.readList(list, ServiceValue.class.getClassLoader());
        serviceValues = list;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Indices 0, 1 and 2 hold the X, Y and Z integers; list order is the only link between a
     * position and its axis.
     */
    public DataPoint convertAccToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        List<ServiceValue> serviceValues = this.getServiceValue();
        Value serviceValueX = new Value(serviceValues.get(0).getIntegerValue());
        Value serviceValueY = new Value(serviceValues.get(1).getIntegerValue());
        Value serviceValueZ = new Value(serviceValues.get(2).getIntegerValue());
        valueMap.put(ValueKey.AccelerometerSet.ACCELEROMETER_X, serviceValueX);
        valueMap.put(ValueKey.AccelerometerSet.ACCELEROMETER_Y, serviceValueY);
        valueMap.put(ValueKey.AccelerometerSet.ACCELEROMETER_Z, serviceValueZ);
        DataPoint accDataPoint = new DataPoint(valueMap);
        accDataPoint.timestamp = this.getTimeStamp();
        return accDataPoint;
    }

    /**
     * Reads twelve entries. Index 0 is the integer status, and indices 1 to 11 are floats in the
     * order their keys are put below, ending with impedance magnitude at 10 and degree at 11.
     */
    public DataPoint convertBiaToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        Value serviceValueStatus = new Value(this.getServiceValue().get(0).getIntegerValue());
        valueMap.put(ValueKey.BiaSet.STATUS, serviceValueStatus);
        Value serviceValueFatRatio = new Value(this.getServiceValue().get(1).getFloatValue());
        valueMap.put(ValueKey.BiaSet.BODY_FAT_RATIO, serviceValueFatRatio);
        Value serviceValueFatAmount = new Value(this.getServiceValue().get(2).getFloatValue());
        valueMap.put(ValueKey.BiaSet.BODY_FAT_MASS, serviceValueFatAmount);
        Value serviceValueTwb = new Value(this.getServiceValue().get(3).getFloatValue());
        valueMap.put(ValueKey.BiaSet.TOTAL_BODY_WATER, serviceValueTwb);
        Value serviceValueSmmRatio = new Value(this.getServiceValue().get(4).getFloatValue());
        valueMap.put(ValueKey.BiaSet.SKELETAL_MUSCLE_RATIO, serviceValueSmmRatio);
        Value serviceValueSmmAmount = new Value(this.getServiceValue().get(5).getFloatValue());
        valueMap.put(ValueKey.BiaSet.SKELETAL_MUSCLE_MASS, serviceValueSmmAmount);
        Value serviceValueBmr = new Value(this.getServiceValue().get(6).getFloatValue());
        valueMap.put(ValueKey.BiaSet.BASAL_METABOLIC_RATE, serviceValueBmr);
        Value serviceValueFatfreeRatio = new Value(this.getServiceValue().get(7).getFloatValue());
        valueMap.put(ValueKey.BiaSet.FAT_FREE_RATIO, serviceValueFatfreeRatio);
        Value serviceValueFatfree = new Value(this.getServiceValue().get(8).getFloatValue());
        valueMap.put(ValueKey.BiaSet.FAT_FREE_MASS, serviceValueFatfree);
        Value serviceValueProgress = new Value(this.getServiceValue().get(9).getFloatValue());
        valueMap.put(ValueKey.BiaSet.PROGRESS, serviceValueProgress);
        Value serviceValueMagnitude = new Value(this.getServiceValue().get(10).getFloatValue());
        valueMap.put(ValueKey.BiaSet.BODY_IMPEDANCE_MAGNITUDE, serviceValueMagnitude);
        Value serviceValueDegree = new Value(this.getServiceValue().get(11).getFloatValue());
        valueMap.put(ValueKey.BiaSet.BODY_IMPEDANCE_DEGREE, serviceValueDegree);
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Index 0 is the float ECG reading, 1 to 3 are integers (PPG green, lead-off, sequence), and 4
     * and 5 are float thresholds. Each index is read with the getter that matches its type.
     */
    public DataPoint convertEcgToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        Value serviceValuePpgGreen = new Value(this.getServiceValue().get(1).getIntegerValue());
        valueMap.put(ValueKey.EcgSet.PPG_GREEN, serviceValuePpgGreen);
        Value serviceValueStatus = new Value(this.getServiceValue().get(2).getIntegerValue());
        valueMap.put(ValueKey.EcgSet.LEAD_OFF, serviceValueStatus);
        Value serviceValueSequence = new Value(this.getServiceValue().get(3).getIntegerValue());
        valueMap.put(ValueKey.EcgSet.SEQUENCE, serviceValueSequence);
        Value serviceValueEcg = new Value(this.getServiceValue().get(0).getFloatValue());
        valueMap.put(ValueKey.EcgSet.ECG_MV, serviceValueEcg);
        Value serviceValueMaxThreshold = new Value(this.getServiceValue().get(4).getFloatValue());
        valueMap.put(ValueKey.EcgSet.MAX_THRESHOLD_MV, serviceValueMaxThreshold);
        Value serviceValueMinThreshold = new Value(this.getServiceValue().get(5).getFloatValue());
        valueMap.put(ValueKey.EcgSet.MIN_THRESHOLD_MV, serviceValueMinThreshold);
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Reads the float conductance at index 0 and the integer status at index 1.
     */
    public DataPoint convertEdaToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        Value serviceValueSkinConductance = new Value(this.getServiceValue().get(0).getFloatValue());
        valueMap.put(ValueKey.EdaSet.SKIN_CONDUCTANCE, serviceValueSkinConductance);
        Value serviceValueStatus = new Value(this.getServiceValue().get(1).getIntegerValue());
        valueMap.put(ValueKey.EdaSet.STATUS, serviceValueStatus);
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Header values sit at 0 (heart rate), 2 (status) and 3 (IBI count); index 1 is not read. IBI
     * data follows from index 4 as value and status pairs, so the list needs 4 + 2 × count
     * entries.
     */
    public DataPoint convertHrToDataPoint() {
        Map<ValueKey, Value> map = new HashMap<>();
        Value hrValue = new Value(this.getServiceValue().get(0).getIntegerValue());
        Value statusValue = new Value(this.getServiceValue().get(2).getIntegerValue());
        Value numIbiValue = new Value(this.getServiceValue().get(3).getIntegerValue());
        List<Integer> ibiValues = new ArrayList<>();
        List<Integer> ibiStatusValues = new ArrayList<>();
        int ibiNum = ((Integer) numIbiValue.value).intValue();
        int i = 0;
        // The counter steps by 2 up to twice the count. With a count of 3, i takes 0, 2 and 4,
        // reading pairs (4,5), (6,7) and (8,9). A count of 0 leaves both lists empty.
        while (i < (ibiNum * 2)) {
            ibiValues.add(Integer.valueOf(this.getServiceValue().get(i + 4).getIntegerValue()));
            ibiStatusValues.add(Integer.valueOf(this.getServiceValue().get(i + 5).getIntegerValue()));
            i += 2;
        }
        // Each list is stored whole, as a single value under its own key.
        Value ibiValue = new Value(ibiValues);
        Value ibiStatusValue = new Value(ibiStatusValues);
        map.put(ValueKey.HeartRateSet.HEART_RATE, hrValue);
        map.put(ValueKey.HeartRateSet.IBI_LIST, ibiValue);
        map.put(ValueKey.HeartRateSet.IBI_STATUS_LIST, ibiStatusValue);
        map.put(ValueKey.HeartRateSet.HEART_RATE_STATUS, statusValue);
        DataPoint dapiDataPoint = new DataPoint(map);
        dapiDataPoint.timestamp = this.getTimeStamp();
        return dapiDataPoint;
    }

    /**
     * The IR reading at index 0 and the status at index 1 are both integers.
     */
    public DataPoint convertIrToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        Value serviceValuePpgIr = new Value(this.getServiceValue().get(0).getIntegerValue());
        valueMap.put(ValueKey.PpgIrSet.PPG_IR, serviceValuePpgIr);
        Value serviceValueStatus = new Value(this.getServiceValue().get(1).getIntegerValue());
        valueMap.put(ValueKey.PpgIrSet.STATUS, serviceValueStatus);
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Reads eight float impedance entries, two per size label, then the integer status at 8 and
     * the float progress at 9.
     */
    public DataPoint convertMfBiaToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        for (int i = 0; i < mfBiaSizes.size(); ++i) {
            String size = (String) mfBiaSizes.get(i);
            // Each label owns two adjacent slots. For example, i = 2 ("50K") reads magnitude from
            // 4 and phase from 5, and i = 3 ("250K") reads 6 and 7.
            int vindex = i * 2;
            Value serviceValueMagnit = new Value(this.getServiceValue().get(vindex).getFloatValue());
            valueMap.put(findMfBiaValueKey(size, true), (serviceValueMagnit));
            Value serviceValuePhase = new Value(this.getServiceValue().get(vindex + 1).getFloatValue());
            valueMap.put(findMfBiaValueKey(size, false), (serviceValuePhase));
        }
        // Status and progress follow the last pair directly, at 2 × 4 = 8 and 9.
        Value serviceValueStatus = new Value(this.getServiceValue().get(8).getIntegerValue());
        valueMap.put(ValueKey.MfBiaSet.STATUS, (serviceValueStatus));
        Value serviceValueProgress = new Value(this.getServiceValue().get(9).getFloatValue());
        valueMap.put(ValueKey.MfBiaSet.PROGRESS, (serviceValueProgress));
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Reads the green reading at index 0 and the status at index 1, both integers.
     */
    public DataPoint convertPpgGreenToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        Value serviceValuePpgGreen = new Value(this.getServiceValue().get(0).getIntegerValue());
        valueMap.put(ValueKey.PpgGreenSet.PPG_GREEN, serviceValuePpgGreen);
        Value serviceValueStatus = new Value(this.getServiceValue().get(1).getIntegerValue());
        valueMap.put(ValueKey.PpgGreenSet.STATUS, serviceValueStatus);
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Status comes from index 2, not 1; index 1 is not read.
     */
    public DataPoint convertPpgRedToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        Value serviceValuePpgRed = new Value(this.getServiceValue().get(0).getIntegerValue());
        valueMap.put(ValueKey.PpgRedSet.PPG_RED, serviceValuePpgRed);
        Value serviceValueStatus = new Value(this.getServiceValue().get(2).getIntegerValue());
        valueMap.put(ValueKey.PpgRedSet.STATUS, serviceValueStatus);
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Three readings, each followed by its status: green at 0/1, red at 2/3 and IR at 4/5.
     */
    public DataPoint convertPpgToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        Value serviceValuePpgGreen = new Value(this.getServiceValue().get(0).getIntegerValue());
        valueMap.put(ValueKey.PpgSet.PPG_GREEN, serviceValuePpgGreen);
        Value serviceValuePpgGreenStatus = new Value(this.getServiceValue().get(1).getIntegerValue());
        valueMap.put(ValueKey.PpgSet.GREEN_STATUS, serviceValuePpgGreenStatus);
        Value serviceValuePpgRed = new Value(this.getServiceValue().get(2).getIntegerValue());
        valueMap.put(ValueKey.PpgSet.PPG_RED, serviceValuePpgRed);
        Value serviceValuePpgRedStatus = new Value(this.getServiceValue().get(3).getIntegerValue());
        valueMap.put(ValueKey.PpgSet.RED_STATUS, serviceValuePpgRedStatus);
        Value serviceValuePpgIr = new Value(this.getServiceValue().get(4).getIntegerValue());
        valueMap.put(ValueKey.PpgSet.PPG_IR, serviceValuePpgIr);
        Value serviceValuePpgIrStatus = new Value(this.getServiceValue().get(5).getIntegerValue());
        valueMap.put(ValueKey.PpgSet.IR_STATUS, serviceValuePpgIrStatus);
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Object and ambient temperatures are floats at 0 and 1, and the integer status is at 2.
     */
    public DataPoint convertSkinTemperatureToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        Value serviceValueSceneSkinTemp = new Value(this.getServiceValue().get(0).getFloatValue());
        Value serviceValueSceneAmbTemp = new Value(this.getServiceValue().get(1).getFloatValue());
        Value serviceValueStatus = new Value(this.getServiceValue().get(2).getIntegerValue());
        valueMap.put(ValueKey.SkinTemperatureSet.OBJECT_TEMPERATURE, serviceValueSceneSkinTemp);
        valueMap.put(ValueKey.SkinTemperatureSet.AMBIENT_TEMPERATURE, serviceValueSceneAmbTemp);
        valueMap.put(ValueKey.SkinTemperatureSet.STATUS, serviceValueStatus);
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Four integers in order: status, SpO2, heart rate and accuracy flag.
     */
    public DataPoint convertSpO2ToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        Value serviceValueStatus = new Value(this.getServiceValue().get(0).getIntegerValue());
        Value serviceValueSpO2 = new Value(this.getServiceValue().get(1).getIntegerValue());
        Value serviceValueHr = new Value(this.getServiceValue().get(2).getIntegerValue());
        Value serviceValueAccuracyFlag = new Value(this.getServiceValue().get(3).getIntegerValue());
        valueMap.put(ValueKey.SpO2Set.STATUS, serviceValueStatus);
        valueMap.put(ValueKey.SpO2Set.SPO2, serviceValueSpO2);
        valueMap.put(ValueKey.SpO2Set.HEART_RATE, serviceValueHr);
        valueMap.put(ValueKey.SpO2Set.ACCURACY_FLAG, serviceValueAccuracyFlag);
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Reads the float sweat loss at index 0 and the integer status at index 1.
     */
    public DataPoint convertSweatLossToDataPoint() {
        Map<ValueKey, Value> valueMap = new HashMap<>();
        Value serviceValueSweatLoss = new Value(this.getServiceValue().get(0).getFloatValue());
        Value serviceValueStatus = new Value(this.getServiceValue().get(1).getIntegerValue());
        valueMap.put(ValueKey.SweatLossSet.SWEAT_LOSS, serviceValueSweatLoss);
        valueMap.put(ValueKey.SweatLossSet.STATUS, serviceValueStatus);
        DataPoint dataPoint = new DataPoint(valueMap);
        dataPoint.timestamp = this.getTimeStamp();
        return dataPoint;
    }

    /**
     * Set only by the parcel constructor and copied into every DataPoint these methods build.
     */
    public final long timeStamp;
    /**
     * List filled from the parcel; the convert methods address its entries by position only.
     */
    public final ArrayList serviceValues;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * later conversions and by writeToParcel.
     */
    public final List<ServiceValue> getServiceValue() {
        return this.serviceValues;
    }

    /**
     * The flags argument is ignored; the timestamp is written first and the list second.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.timeStamp);
        parcel.writeList(this.serviceValues);
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }
}
