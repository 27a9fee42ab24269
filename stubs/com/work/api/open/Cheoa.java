/*
 * Stand-in for the maker's API client and the app's backend server: an in-process server. Its store
 * is seeded from seed.json beside this class, where task dates are days counted from the day the
 * store is loaded ("+0" is that day). Each request is answered from the store and applied to it;
 * request and answer cross as JSON, as over the wire, and the answer reaches the listener on the
 * main thread. An unknown id or a missing value answers isSuccess() == false with a message.
 */
package com.work.api.open;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.model.AddSchedulingReq;
import com.work.api.open.model.AssignDriverReq;
import com.work.api.open.model.ComputeFeeReq;
import com.work.api.open.model.ComputeFeeResp;
import com.work.api.open.model.GetCustomerListReq;
import com.work.api.open.model.GetCustomerListResp;
import com.work.api.open.model.GetCustomizeReq;
import com.work.api.open.model.GetCustomizeResp;
import com.work.api.open.model.GetNoticeListReq;
import com.work.api.open.model.GetNoticeListResp;
import com.work.api.open.model.GetOperationsHistoryReq;
import com.work.api.open.model.GetOperationsHistoryResp;
import com.work.api.open.model.GetOrderTypeListReq;
import com.work.api.open.model.GetOrderTypeListResp;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.GetSchedulingListReq;
import com.work.api.open.model.GetSchedulingListResp;
import com.work.api.open.model.GetSharePathReq;
import com.work.api.open.model.GetSharePathResp;
import com.work.api.open.model.GetStopListReq;
import com.work.api.open.model.GetStopListResp;
import com.work.api.open.model.GetVehicleSchedulingReq;
import com.work.api.open.model.GetVehicleSchedulingResp;
import com.work.api.open.model.KnockOffReq;
import com.work.api.open.model.RemoveSchedulingReq;
import com.work.api.open.model.SetGrabingReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenContacts;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenExtend;
import com.work.api.open.model.client.OpenHistory;
import com.work.api.open.model.client.OpenNotice;
import com.work.api.open.model.client.OpenOrderType;
import com.work.api.open.model.client.OpenPoint;
import com.work.api.open.model.client.OpenRoute;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.model.client.OpenShare;
import com.work.api.open.model.client.OpenStickyData;
import com.work.api.open.model.client.OpenStop;
import com.work.api.open.model.client.OpenUser;
import com.work.api.open.model.client.OpenVehicle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public final class Cheoa {

    private static Cheoa sSession;

    private final Store mStore;
    private final Map<String, List<OpenHistory>> mHistory = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mLastId = 100;

    private Cheoa(Store store) {
        mStore = store;
    }

    /**
     * Loads the store afresh from its data file; the app calls this once as it starts.
     */
    public static void init() {
        Store store = ObjectMapperFactory.getObjectMapper().json2Model(Cheoa.class.getResourceAsStream("seed.json"), Store.class);
        for (OpenScheduling task : store.schedulings) {
            task.setStartDate(day(task.getStartDate()));
            task.setEndDate(day(task.getEndDate()));
            if (task.getRouteDetail() != null && task.getRouteDetail().getArrDates() != null) {
                task.getRouteDetail().getArrDates().replaceAll(Cheoa::day);
            }
        }
        sSession = new Cheoa(store);
    }

    public static Cheoa getSession() {
        return sSession;
    }

    public OpenUser getUser() {
        return mStore.user;
    }

    /**
     * Type 0 lists the tasks that start on the date; type 1 one row a driver and type 2 one row a
     * vehicle, each with its tasks of that date, and tasks with neither in a row with an empty id.
     */
    public void getSchedulingList(GetSchedulingListReq req, OnResultDataListener listener) {
        answer(req, new GetSchedulingListResp(), listener, (q, r) -> {
            require("date", q.getDate());
            List<OpenScheduling> tasks = new ArrayList<>();
            for (OpenScheduling task : mStore.schedulings) {
                if (task.getStartDate().equals(q.getDate())) {
                    tasks.add(task);
                }
            }
            r.setData(q.getType() == 0 ? tasks : rows(tasks, q.getDate(), q.getType() == 1));
        });
    }

    private List<OpenScheduling> rows(List<OpenScheduling> tasks, String date, boolean byDriver) {
        Map<String, OpenScheduling> rows = new LinkedHashMap<>();
        for (OpenVehicle vehicle : mStore.vehicles) {
            OpenScheduling row = row(byDriver ? vehicle.getDriverId() : vehicle.getId(), date);
            row.setDriverId(vehicle.getDriverId());
            row.setDriverName(vehicle.getDriverName());
            row.setDriverPhone(vehicle.getDriverPhone());
            row.setVehicleId(vehicle.getId());
            row.setVehicleName(vehicle.getVehicleName());
            row.setVehicleModel(vehicle.getVehicleModel());
            row.setPlateNo(vehicle.getPlateNo());
            rows.put(row.getId(), row);
        }
        OpenScheduling unassigned = row("", date);
        for (OpenScheduling task : tasks) {
            boolean placed = false;
            for (OpenDriver son : task.getSons()) {
                OpenScheduling row = rows.get(byDriver ? son.getId() : son.getVehicleId());
                if (row != null) {
                    row.getSchedulings().get(date).add(task);
                    placed = true;
                }
            }
            if (!placed) {
                unassigned.getSchedulings().get(date).add(task);
            }
        }
        List<OpenScheduling> list = new ArrayList<>(rows.values());
        if (!unassigned.getSchedulings().get(date).isEmpty()) {
            list.add(unassigned);
        }
        return list;
    }

    private static OpenScheduling row(String id, String date) {
        OpenScheduling row = new OpenScheduling();
        row.setId(id);
        Map<String, List<OpenScheduling>> byDate = new HashMap<>();
        byDate.put(date, new ArrayList<>());
        row.setSchedulings(byDate);
        return row;
    }

    public void getSchedulingFromId(GetSchedulingFromIdReq req, OnResultDataListener listener) {
        answer(req, new GetSchedulingFromIdResp(), listener, (q, r) -> r.setData(find(q.getId())));
    }

    /**
     * The drivers of each task take the same status.
     */
    public void updateStatus(UpdateStatusReq req, OnResultDataListener listener) {
        answer(req, new ResponseWork(), listener, (q, r) -> {
            for (OpenScheduling task : findAll(q.getIds())) {
                task.setSchedulingStatus(q.getSchedulingStatus());
                for (OpenDriver son : task.getSons()) {
                    son.setSchedulingStatus(q.getSchedulingStatus());
                }
                record(task, "Status set to " + q.getSchedulingStatus());
            }
        });
    }

    /**
     * Grab state 1 (may be opened) becomes 4 (open for drivers to grab).
     */
    public void setGrabing(SetGrabingReq req, OnResultDataListener listener) {
        answer(req, new ResponseWork(), listener, (q, r) -> {
            OpenScheduling task = find(q.getSchedulingId());
            if (task.getIsGrab() != 1) {
                throw new IllegalArgumentException("Task " + task.getId() + " can't be opened for grab");
            }
            task.setIsGrab(4);
            record(task, "Opened for grab");
        });
    }

    public void removeScheduling(RemoveSchedulingReq req, OnResultDataListener listener) {
        answer(req, new ResponseWork(), listener, (q, r) -> mStore.schedulings.removeAll(findAll(q.getIds())));
    }

    public void getSharePath(GetSharePathReq req, OnResultDataListener listener) {
        answer(req, new GetSharePathResp(), listener, (q, r) -> {
            OpenScheduling task = find(q.getSchedulingId());
            OpenShare share = new OpenShare();
            share.setPath("pages/scheduling/detail?id=" + task.getId());
            share.setTitle(task.getCustomerName() + ": " + task.getStartStop() + " - " + task.getEndStop());
            r.setData(share);
        });
    }

    /**
     * The order type's start price plus its price per kilometre times the mileage, with two
     * decimals, as the job fee.
     */
    public void computeFee(ComputeFeeReq req, OnResultDataListener listener) {
        answer(req, new ComputeFeeResp(), listener, (q, r) -> {
            require("start time", q.getStartDate(), q.getStartTime());
            require("end time", q.getEndDate(), q.getEndTime());
            require("mileage", q.getMileage());
            OpenOrderType type = find(mStore.orderTypes, OpenOrderType::getId, q.getOrderTypeId(), "order type");
            OpenScheduling fee = new OpenScheduling();
            fee.setMileage(q.getMileage());
            fee.setJobFee(String.format(Locale.US, "%.2f",
                    type.getStartPrice() + type.getPricePerKm() * Double.parseDouble(q.getMileage())));
            r.setData(fee);
        });
    }

    public void getCustomize(GetCustomizeReq req, OnResultDataListener listener) {
        answer(req, new GetCustomizeResp(), listener, (q, r) -> r.setData(mStore.customizes));
    }

    /**
     * A task without an id is new: it waits for a driver (status 1, grab 1) unless it has one
     * (status 2, grab 2). A task with an id replaces the stored one.
     */
    public void addScheduling(AddSchedulingReq req, OnResultDataListener listener) {
        answer(req, new ResponseWork(), listener, (q, r) -> {
            OpenScheduling task = save(q);
            if (TextUtils.isEmpty(task.getId())) {
                boolean assigned = !task.getSons().isEmpty();
                task.setId("t" + ++mLastId);
                task.setSchedulingStatus(assigned ? 2 : 1);
                task.setIsGrab(assigned ? 2 : 1);
                task.setCreateName(mStore.user.getNickname());
                task.setCreatePhone(mStore.user.getPhone());
                mStore.schedulings.add(task);
                record(task, "Created");
            } else {
                mStore.schedulings.set(mStore.schedulings.indexOf(find(task.getId())), task);
                record(task, "Edited");
            }
        });
    }

    public void knockOff(KnockOffReq req, OnResultDataListener listener) {
        answer(req, new ResponseWork(), listener, (q, r) -> {
            OpenScheduling task = save(q);
            mStore.schedulings.set(mStore.schedulings.indexOf(find(task.getId())), task);
            record(task, "Knocked off: job fee " + task.getJobFee() + ", driver fee " + task.getDriverFee()
                    + ", ends " + task.getEndDate() + " " + task.getEndTime());
        });
    }

    private static OpenScheduling save(AddSchedulingReq q) {
        OpenScheduling task = q.getScheduling();
        require("start stop", task.getStartStop());
        require("end stop", task.getEndStop());
        require("end time", task.getEndDate(), task.getEndTime());
        if (task.getSons() == null) {
            task.setSons(new ArrayList<>());
        }
        task.setOpenExtend(TextUtils.isEmpty(q.getOpenExtend()) ? new OpenExtend()
                : ObjectMapperFactory.getObjectMapper().json2Model(q.getOpenExtend(), OpenExtend.class));
        task.setRouteDetail(route(q.getRouteJson()));
        if (task.getRouteDetail() != null) {
            task.setMileage(String.format(Locale.US, "%.2f", task.getRouteDetail().getEstMile() / 1000f));
        }
        return task;
    }

    /**
     * The route JSON of the form: coordinates and names joined by commas.
     */
    private static OpenRoute route(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        RouteForm form = ObjectMapperFactory.getObjectMapper().json2Model(json, RouteForm.class);
        OpenRoute route = new OpenRoute();
        route.setPathPoints(points(form.pathLats, form.pathLngs));
        route.setWaysPoints(points(form.waysLats, form.waysLngs));
        route.setWaysNames(split(form.waysNames));
        route.setArrDates(split(form.arrDates));
        route.setArrTimes(split(form.arrTimes));
        route.setEstMile(form.estMile);
        route.setEstTime(form.estTime);
        route.setPrice(form.price);
        return route;
    }

    private static List<String> split(String joined) {
        return TextUtils.isEmpty(joined) ? null : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    private static List<OpenPoint> points(String lats, String lngs) {
        List<String> latList = split(lats);
        List<String> lngList = split(lngs);
        if (latList == null || lngList == null) {
            return null;
        }
        List<OpenPoint> points = new ArrayList<>();
        for (int i = 0; i < latList.size(); i++) {
            OpenPoint point = new OpenPoint();
            point.setLat(Double.parseDouble(latList.get(i)));
            point.setLng(Double.parseDouble(lngList.get(i)));
            points.add(point);
        }
        return points;
    }

    public void getStopList(GetStopListReq req, OnResultDataListener listener) {
        answer(req, new GetStopListResp(), listener, (q, r) -> r.setData(byLetter(mStore.stops)));
    }

    public void getCustomerList(GetCustomerListReq req, OnResultDataListener listener) {
        answer(req, new GetCustomerListResp(), listener, (q, r) -> {
            List<OpenContacts> customers = new ArrayList<>();
            for (OpenContacts customer : mStore.customers) {
                if (customer.getType() == q.getType()) {
                    customers.add(customer);
                }
            }
            r.setData(byLetter(customers));
        });
    }

    private static <T extends OpenStickyData> List<T> byLetter(List<T> items) {
        List<T> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing(OpenStickyData::getSortLetter));
        return sorted;
    }

    public void getNoticeList(GetNoticeListReq req, OnResultDataListener listener) {
        answer(req, new GetNoticeListResp(), listener, (q, r) -> r.setData(mStore.notices));
    }

    public void getOrderTypeList(GetOrderTypeListReq req, OnResultDataListener listener) {
        answer(req, new GetOrderTypeListResp(), listener, (q, r) -> r.setData(mStore.orderTypes));
    }

    /**
     * Each vehicle with the tasks it drives that overlap the window.
     */
    public void getVehicleScheduling(GetVehicleSchedulingReq req, OnResultDataListener listener) {
        answer(req, new GetVehicleSchedulingResp(), listener, (q, r) -> {
            require("start time", q.getStartDate(), q.getStartTime());
            require("end time", q.getEndDate(), q.getEndTime());
            String from = q.getStartDate() + " " + q.getStartTime();
            String to = q.getEndDate() + " " + q.getEndTime();
            for (OpenVehicle vehicle : mStore.vehicles) {
                List<OpenScheduling> tasks = new ArrayList<>();
                for (OpenScheduling task : mStore.schedulings) {
                    boolean overlaps = (task.getStartDate() + " " + task.getStartTime()).compareTo(to) < 0
                            && (task.getEndDate() + " " + task.getEndTime()).compareTo(from) > 0;
                    for (OpenDriver son : task.getSons()) {
                        if (overlaps && son.getVehicleId().equals(vehicle.getId())) {
                            tasks.add(task);
                        }
                    }
                }
                vehicle.setSchedulings(tasks);
            }
            r.setData(mStore.vehicles);
        });
    }

    /**
     * The vehicle and its driver become the task's only ones, so it is no longer for grab
     * (grab 2); a task waiting for a driver (status 1) then waits to notify him (status 2).
     */
    public void assignDriver(AssignDriverReq req, OnResultDataListener listener) {
        answer(req, new ResponseWork(), listener, (q, r) -> {
            OpenScheduling task = find(q.getSchedulingId());
            OpenVehicle vehicle = find(mStore.vehicles, OpenVehicle::getId, q.getVehicleId(), "vehicle");
            if (task.getSchedulingStatus() == 1) {
                task.setSchedulingStatus(2);
            }
            task.setIsGrab(2);
            OpenDriver son = new OpenDriver();
            son.setId(vehicle.getDriverId());
            son.setDriverName(vehicle.getDriverName());
            son.setDriverPhone(vehicle.getDriverPhone());
            son.setVehicleId(vehicle.getId());
            son.setVehicleName(vehicle.getVehicleName());
            son.setVehicleModel(vehicle.getVehicleModel());
            son.setPlateNo(vehicle.getPlateNo());
            son.setSchedulingStatus(task.getSchedulingStatus());
            task.setSons(new ArrayList<>(List.of(son)));
            record(task, "Assigned to " + vehicle.getPlateNo() + ", " + vehicle.getDriverName());
        });
    }

    public void getOperationsHistory(GetOperationsHistoryReq req, OnResultDataListener listener) {
        answer(req, new GetOperationsHistoryResp(), listener,
                (q, r) -> r.setData(mHistory.getOrDefault(find(q.getSchedulingId()).getId(), new ArrayList<>())));
    }

    private OpenScheduling find(String id) {
        return find(mStore.schedulings, OpenScheduling::getId, id, "task");
    }

    private static <T> T find(List<T> items, Function<T, String> id, String wanted, String name) {
        for (T item : items) {
            if (id.apply(item).equals(wanted)) {
                return item;
            }
        }
        throw new IllegalArgumentException("No " + name + " " + wanted);
    }

    private List<OpenScheduling> findAll(String ids) {
        require("ids", ids);
        List<OpenScheduling> tasks = new ArrayList<>();
        for (String id : ids.split(",")) {
            tasks.add(find(id));
        }
        return tasks;
    }

    private void record(OpenScheduling task, String content) {
        OpenHistory history = new OpenHistory();
        history.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance().getTime()));
        history.setNickname(mStore.user.getNickname());
        history.setContent(content);
        mHistory.computeIfAbsent(task.getId(), id -> new ArrayList<>()).add(history);
    }

    private static void require(String name, String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                throw new IllegalArgumentException("The " + name + " is missing");
            }
        }
    }

    /**
     * "+N" is N days after today; other dates stay.
     */
    private static String day(String date) {
        if (date == null || !date.startsWith("+")) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(1)));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    private interface Handling<Q extends RequestWork, R extends ResponseWork> {
        void handle(Q req, R resp);
    }

    /**
     * Sends the request and the answer through JSON, so that neither side shares objects with the
     * store, and hands the answer to the listener on the main thread.
     */
    @SuppressWarnings("unchecked")
    private <Q extends RequestWork, R extends ResponseWork> void answer(Q req, R resp, OnResultDataListener listener,
                                                                         Handling<Q, R> handling) {
        ObjectMapperFactory json = ObjectMapperFactory.getObjectMapper();
        try {
            handling.handle((Q) json.json2Model(json.model2JsonStr(req), req.getClass()), resp);
            resp.setSuccess(true);
        } catch (IllegalArgumentException e) {
            resp.setMessage(e.getMessage());
        }
        ResponseWork answer = json.json2Model(json.model2JsonStr(resp), resp.getClass());
        mHandler.post(() -> {
            try {
                listener.onResult(req, answer);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static final class Store {
        OpenUser user;
        List<OpenOrderType> orderTypes;
        List<OpenStop> stops;
        List<OpenContacts> customers;
        List<OpenNotice> notices;
        List<OpenVehicle> vehicles;
        List<OpenCustomize> customizes;
        List<OpenScheduling> schedulings;
    }

    static final class RouteForm {
        String pathLats;
        String pathLngs;
        String waysLats;
        String waysLngs;
        String waysNames;
        String arrDates;
        String arrTimes;
        float estTime;
        float estMile;
        String price;
    }
}
