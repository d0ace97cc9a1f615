// Stand-in for the Baidu location SDK (a device; not served by any registry): the options of a LocationClient, as set.
package com.baidu.location;

public class LocationClientOption {
  public enum LocationMode { Hight_Accuracy }

  LocationMode locationMode = LocationMode.Hight_Accuracy;
  String coorType;
  boolean openGps;
  int scanSpan;
  boolean isNeedAddress;
  boolean needDeviceDirect;

  public void setLocationMode(LocationMode mode) {
    locationMode = mode;
  }

  public void setCoorType(String coorType) {
    this.coorType = coorType;
  }

  public void setOpenGps(boolean openGps) {
    this.openGps = openGps;
  }

  public void setScanSpan(int scanSpan) {
    this.scanSpan = scanSpan;
  }

  public void setIsNeedAddress(boolean isNeedAddress) {
    this.isNeedAddress = isNeedAddress;
  }

  public void setNeedDeviceDirect(boolean needDeviceDirect) {
    this.needDeviceDirect = needDeviceDirect;
  }
}
