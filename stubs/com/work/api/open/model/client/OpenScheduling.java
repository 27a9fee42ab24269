/*
 * Stand-in for the maker's API client: a scheduling task; as a driver or vehicle row of the list it carries that
 * driver and vehicle and its tasks by date.
 */
package com.work.api.open.model.client;

import java.util.List;
import java.util.Map;

public class OpenScheduling {

    private String id;
    private String customerName;
    private String contactsName;
    private String contactsPhone;
    private String contactsAddress;
    private String cityId;
    private String cityName;
    private String orderTypeId;
    private String orderType;
    private String driverVehicleType;
    private String schAssignType;
    private String schAssignTypeName;
    private int schedulingType;
    private String routeName;
    private String startStop;
    private String endStop;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    private String mileage;
    private String driverMessage;
    private OpenExtend openExtend;
    private List<OpenDriver> sons;
    private OpenRoute routeDetail;
    private String costCenter;
    private String costCenterDesc;
    private String settlementName;
    private String jobFee;
    private String driverFee;
    private String noticeName;
    private String remark;
    private String star;
    private String content;
    private int schedulingStatus;
    private int isGrab;
    private String createName;
    private String createPhone;
    private String driverId;
    private String driverName;
    private String driverPhone;
    private String vehicleId;
    private String vehicleName;
    private String vehicleModel;
    private String plateNo;
    private Map<String, List<OpenScheduling>> schedulings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getContactsAddress() {
        return contactsAddress;
    }

    public void setContactsAddress(String contactsAddress) {
        this.contactsAddress = contactsAddress;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(String orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDriverVehicleType() {
        return driverVehicleType;
    }

    public void setDriverVehicleType(String driverVehicleType) {
        this.driverVehicleType = driverVehicleType;
    }

    public String getSchAssignType() {
        return schAssignType;
    }

    public String getSchAssignTypeName() {
        return schAssignTypeName;
    }

    public int getSchedulingType() {
        return schedulingType;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getStartStop() {
        return startStop;
    }

    public void setStartStop(String startStop) {
        this.startStop = startStop;
    }

    public String getEndStop() {
        return endStop;
    }

    public void setEndStop(String endStop) {
        this.endStop = endStop;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getDriverMessage() {
        return driverMessage;
    }

    public void setDriverMessage(String driverMessage) {
        this.driverMessage = driverMessage;
    }

    public OpenExtend getOpenExtend() {
        return openExtend;
    }

    public void setOpenExtend(OpenExtend openExtend) {
        this.openExtend = openExtend;
    }

    public List<OpenDriver> getSons() {
        return sons;
    }

    public void setSons(List<OpenDriver> sons) {
        this.sons = sons;
    }

    public OpenRoute getRouteDetail() {
        return routeDetail;
    }

    public void setRouteDetail(OpenRoute routeDetail) {
        this.routeDetail = routeDetail;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public String getCostCenterDesc() {
        return costCenterDesc;
    }

    public String getSettlementName() {
        return settlementName;
    }

    public void setSettlementName(String settlementName) {
        this.settlementName = settlementName;
    }

    public String getJobFee() {
        return jobFee;
    }

    public void setJobFee(String jobFee) {
        this.jobFee = jobFee;
    }

    public String getDriverFee() {
        return driverFee;
    }

    public void setDriverFee(String driverFee) {
        this.driverFee = driverFee;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }

    public void setSchedulingStatus(int schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }

    public int getIsGrab() {
        return isGrab;
    }

    public void setIsGrab(int isGrab) {
        this.isGrab = isGrab;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreatePhone() {
        return createPhone;
    }

    public void setCreatePhone(String createPhone) {
        this.createPhone = createPhone;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public Map<String, List<OpenScheduling>> getSchedulings() {
        return schedulings;
    }

    public void setSchedulings(Map<String, List<OpenScheduling>> schedulings) {
        this.schedulings = schedulings;
    }
}
