/*
 * Turns touches and drawn lines on a sweeper map into room selections and split lines. The
 * constructor registers the model with SweeperMapStateManager, which then calls onMapDataReached
 * to load the background and obstacle colors. Taps go through selectArea or selectMultiArea, which
 * read the grid value under the touch and update selectedColorList and the icon beans. refreshMap
 * repaints only the selected rooms. A drawn line goes through areaSplit, which samples mMapBitmap
 * along the line and stores the two boundary points, in grid coordinates, in criticalMapPointList.
 * getMapPointsData packages the result for the current split type. setMapId and setBitMap must be
 * called before selection or splitting can work.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.tuya.react_sweeper_common.R;
import com.tuya.reactnativesweeper.bean.MapSplitData;
import com.tuya.reactnativesweeper.bean.MapSplitEnum;
import com.tuya.reactnativesweeper.bean.MergeInfoBean;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.util.BitmapUtil;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapSplitModel implements SweeperMapStateManager.LaserMapRefreshListener {

    /**
     * Pixel distance used by filterCriticalPoint: a point closer than 20 to an earlier kept point
     * is dropped.
     */
    public static int DEFAULT_DISTANCE = 20;
    public static int TYPE_MAP_SPILT_AREA_NUM = 1;
    /**
     * Icon cap passed by selectArea in MERGE mode, so at most two rooms stay selected at once.
     */
    public static int TYPE_MAP_MERGE_AREA_NUMM = 2;
    public static int TYPE_SPILIT_CLEAN_AREA_NUM = 0;
    private String mapId;
    /**
     * Static, so every instance shares the value, and onMapDataReached overwrites it; selectColor
     * refuses grid cells holding this value.
     */
    public static int BACKGROUND_COLOR = 0xffffff;
    /**
     * Same sharing and overwrite rule as BACKGROUND_COLOR; grid cells holding this value are not
     * selectable either.
     */
    public static int OBSTACLE_COLOR = 0xff5b5a69;
    private Context mContext;
    private static final String TAG = "MapSplitView";
    private static final String BACKGROUD_NAME = "unknown";
    private static final String OBSTACLE_NAME = "barrier";
    /**
     * One MergeInfoBean per tapped room color, in tap order; copy-on-write iteration walks a
     * snapshot, so beans can be removed inside for-each loops.
     */
    private CopyOnWriteArrayList<MergeInfoBean> mIconInfoList;
    private IMapSplitView iMapSplitView;
    private Bitmap mMapBitmap;
    /**
     * first is the width (columns) and second the height (rows), matching the data[row][column]
     * indexing in refreshMap.
     */
    private Pair<Integer, Integer> mapSize;
    /**
     * Endpoints of the drawn split line in bitmap pixels, set by areaSplit and read by
     * getPointOnLineByX and getPointOnLineByY.
     */
    float lineStartX = 0;
    float lineStartY = 0;
    float lineEndX = 0;
    float lineEndY = 0;
    /**
     * Boundary points found along the split line, in bitmap coordinates; only its first and last
     * entries are converted to grid coordinates.
     */
    private List<PointF> splitList = new ArrayList<>();
    /**
     * Colors that count as the far side of a boundary for the selected room: obstacle, background
     * and every other room color.
     */
    private List<Integer> criticalColorList;
    /**
     * Grid values of the selected rooms; areaSplit also matches bitmap pixels against these
     * values, so splitting only finds a room when mMapBitmap is painted with the same values.
     */
    private CopyOnWriteArrayList<Integer> selectedColorList;
    /**
     * The two split endpoints in grid coordinates, as reported by getMapPointsData.
     */
    private List<Point> criticalMapPointList;

    @Override
    public void onMapDataReached(String mapId) {
        // Updates that belong to other maps are ignored.
        if (!TextUtils.equals(this.mapId, mapId)) {
            return;
        }
        // Keys are point type names; Color.parseColor throws IllegalArgumentException on a
        // malformed color string.
        HashMap<String, String> pointTypeColorMap = SweeperMapStateManager.getInstance().getPointTypeColorMap();
        if (pointTypeColorMap != null) {
            String backGroundColor = pointTypeColorMap.get(BACKGROUD_NAME);
            String obstacleColor = pointTypeColorMap.get(OBSTACLE_NAME);
            if (!TextUtils.isEmpty(backGroundColor)) {
                BACKGROUND_COLOR = Color.parseColor(backGroundColor);

            }
            if (!TextUtils.isEmpty(obstacleColor)) {
                OBSTACLE_COLOR = Color.parseColor(obstacleColor);

            }
        }
    }

    public MapSplitModel(Context context, IMapSplitView iMapSplitView) {
        this.iMapSplitView = iMapSplitView;
        mIconInfoList = new CopyOnWriteArrayList<>();
        this.mContext = context;
        splitList = new ArrayList<>();
        criticalMapPointList = new CopyOnWriteArrayList<>();
        criticalColorList = new ArrayList<>();
        selectedColorList = new CopyOnWriteArrayList<>();
        // Registration is what makes onMapDataReached fire for this model.
        SweeperMapStateManager.getInstance().registerMapRefreshListener(this);
    }

    /**
     * Adds darkerFactory to the saturation component; Color.HSVToColor(float[]) returns a fully
     * opaque color. Example: saturation 0.3 plus 0.5 becomes 0.8.
     */
    private int getDarkerColor(int startColor, float darkerFactory) {
        float[] hsv = new float[3];
        Color.colorToHSV(startColor, hsv);
        hsv[1] += darkerFactory;
        int endColor = Color.HSVToColor(hsv);
        return endColor;
    }

    //刷新地图颜色
    public void refreshMap(ISweeperMapUpdateListener listener) {
        // A null listener skips all work, and so does a missing map size.
        if (listener == null) {
            return;
        }
        int[][] data = SweeperMapStateManager.getInstance().getDataArray();
        mapSize = SweeperMapStateManager.getInstance().getMapSize();
        if (mapSize == null) {
            return;
        }

        // Maps each selected grid value to its more saturated display color; every other value
        // falls through to 0.
        Map<Integer, Integer> stringIntegerMap = new HashMap<>();
        for (Integer selectColor : selectedColorList) {
            stringIntegerMap.put(selectColor, getDarkerColor(selectColor, 0.5f));
        }
        // Row-major layout: the cell at row i, column j goes to index i * width + j, so on a
        // 100-wide map row 2, column 5 lands at 205.
        int[] mapColorArray = new int[mapSize.first * mapSize.second];
        for (int i = 0; i < mapSize.second; i++) {
            for (int j = 0; j < mapSize.first; j++) {
                Integer integer = stringIntegerMap.get(data[i][j]);
                if (integer == null) {
                    // 0 is fully transparent in ARGB_8888, so unselected cells leave the layer
                    // below visible.
                    mapColorArray[i * mapSize.first + j] = 0;
                } else {
                    mapColorArray[i * mapSize.first + j] = integer;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(mapColorArray, mapSize.first, mapSize.second, Bitmap.Config.ARGB_8888);
        listener.onMapUpdate(bitmap, mapSize.first, mapSize.second);
    }

    /**
     * Converts a view touch into a grid cell and returns that cell's value. When the touch is out
     * of range or hits background or obstacle, it instead clears every selection and icon,
     * refreshes the view and returns -1.
     */
    private int selectColor(PointF locationInLaserView) {
        PointF locationInLaserMap = SweeperMapStateManager.getInstance().getXYInMap(mapId, locationInLaserView);
        // The cast truncates toward zero, so map x 12.9 becomes column 12.
        Point point = new Point((int) locationInLaserMap.x, (int) locationInLaserMap.y);
        int[][] data = SweeperMapStateManager.getInstance().getDataArray();
        // mapSize is reloaded here because isOutIndex reads it.
        mapSize = SweeperMapStateManager.getInstance().getMapSize();
        if (isOutIndex(point)) {
            L.d(TAG, "out of index ");
        } else {
            // The grid is indexed [y][x], row first.
            int select = data[point.y][point.x];
            L.d(TAG, "select color:" + select);
            if (select != BACKGROUND_COLOR && select != OBSTACLE_COLOR) {
                return select;
            }
            L.d(TAG, "background color" + " or OBSTACLE_COLOR");
        }
        selectedColorList.clear();
        mIconInfoList.clear();
        iMapSplitView.refresh();
        return -1;
    }

    //隐藏图标
    private void hiddenIcon(MergeInfoBean mergeInfoBean) {
        // Hiding keeps the bean in mIconInfoList, so a later tap on the same room finds it again
        // through getContainColor.
        mergeInfoBean.setShowing(false);
        iMapSplitView.refresh();
    }

    /**
     * 显示图标
     */
    private void showIcon(MergeInfoBean mergeInfoBean) {
        // A cap of 0 disables keepShowingIconNum, so no other icon is hidden.
        showIcon(0, mergeInfoBean);
    }

    /**
     * 多区域合并模式下面，最多显示icon数目
     */
    public int selectMultiArea(int selectColor, int keepIconNum, PointF locationInLaserView) {
        // Toggles one room. If its icon is showing, the icon is hidden and the color is
        // deselected; otherwise the color is added and the icon is shown under the cap. Returns
        // how many icons end up showing. Example with cap 2: tapping rooms A, B, then C removes
        // A's bean and color and returns 2.
        MergeInfoBean mergeInfoBean = getContainColor(selectColor);
        if (mergeInfoBean == null) {
            // New beans start hidden, so the else branch below shows them.
            mergeInfoBean = new MergeInfoBean(selectColor, false, locationInLaserView);
            mIconInfoList.add(mergeInfoBean);
        }
        // This local shadows the mapId field and holds the room id found for the color, or null.
        String mapId = findRoomIdByColor(selectColor);
        L.d(TAG, "map select id:" + mapId);
        mergeInfoBean.setId(mapId);
        mergeInfoBean.setLocation(locationInLaserView);
        if (mergeInfoBean.isShowing()) {
            hiddenIcon(mergeInfoBean);
            removeFromSelectedList(selectColor);
        } else {
            selectedColorList.add(selectColor);
            showIcon(keepIconNum, mergeInfoBean);
        }
        int count = 0;
        for (MergeInfoBean info : mIconInfoList) {
            if (info.isShowing()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 显示icon
     *
     * @param keepIconNum 最多显示的icon 个数，merge模式下面有用，其他模式传0
     */
    private void showIcon(int keepIconNum, MergeInfoBean mergeInfoBean) {
        // The default merge icon bitmap is loaded lazily, once per bean.
        if (mergeInfoBean.getBitmap() == null) {
            mergeInfoBean.setBitmap(((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.sweeper_map_merge_icon)).getBitmap());
        }
        mergeInfoBean.setShowing(true);
        // The cap is applied before refresh so the view draws the trimmed state in one pass.
        keepShowingIconNum(keepIconNum);
        iMapSplitView.refresh();
    }

    /**
     * keepIconNum 最多显示的icon 个数，merge模式下面有用，其他模式传0
     */
    private void keepShowingIconNum(int keepIconNum) {
        // A cap of 0 means unlimited. Otherwise the oldest showing icon is removed, one per
        // recursive call, until the count is at most the cap.
        if (keepIconNum == 0) {
            return;
        }
        int showingIconNum = 0;
        for (MergeInfoBean mergeInfoBean : mIconInfoList) {
            if (mergeInfoBean.isShowing()) {
                showingIconNum++;
            }
        }
        if (showingIconNum > keepIconNum) {
            removeFirstShowingIcon();
            keepShowingIconNum(keepIconNum);
        }
    }

    private void removeFirstShowingIcon() {
        for (MergeInfoBean mergeInfoBean : mIconInfoList) {
            if (mergeInfoBean.isShowing()) {
                // The bean is removed, not just hidden, and its color is deselected; tapping that
                // room again creates a fresh bean.
                mIconInfoList.remove(mergeInfoBean);
                removeFromSelectedList(mergeInfoBean.getColor());
                break;
            }
        }
    }

    private void removeFromSelectedList(int color) {
        for (Integer integer : selectedColorList) {
            // color is an int, so the Integer is unboxed and compared by value; every matching
            // entry is removed.
            if (integer == color) {
                selectedColorList.remove(integer);
            }
        }
    }

    private MergeInfoBean getContainColor(int selectColor) {
        for (MergeInfoBean mergeInfoBean : mIconInfoList) {
            // Returns the first bean with this color, or null when the room has never been tapped
            // or its bean was removed.
            if (mergeInfoBean.getColor() == selectColor) {
                return mergeInfoBean;
            }
        }
        return null;
    }

    /**
     * Returns false only when the touch missed a selectable room. SPLIT mode keeps exactly one
     * selected color, rebuilds the boundary colors relative to it and replaces all icons with a
     * single shown one. MERGE mode toggles the room under a cap of two. Any other type leaves the
     * selection alone but still returns true.
     */
    public boolean selectArea(PointF location, MapSplitEnum splitType) {
        boolean isSelect = true;
        int selectColor = selectColor(location);
        if (selectColor == -1) {
            return false;
        }
        if (splitType == MapSplitEnum.SPLIT) {
            selectedColorList.clear();
            selectedColorList.add(selectColor);
            criticalColorList.clear();
            criticalColorList.addAll(generateCriticalColorList(selectColor));
            mIconInfoList.clear();
            MergeInfoBean mergeInfoBean = new MergeInfoBean(selectColor, false, location);
            mIconInfoList.add(mergeInfoBean);
            showIcon(1, mergeInfoBean);
        } else if (splitType == MapSplitEnum.MERGE) {
            selectMultiArea(selectColor, TYPE_MAP_MERGE_AREA_NUMM, location);
        }
        return isSelect;
    }

    /**
     * Returns 0 on a miss; by then selectColor has already cleared all selections.
     */
    public int selectMultiArea(int keepIconNum, PointF locationInLaserView) {
        int selectColor = selectColor(locationInLaserView);
        if (selectColor == -1) {
            L.e(TAG, "not select any areas");
            return 0;
        }
        return selectMultiArea(selectColor, keepIconNum, locationInLaserView);
    }

    /**
     * 把坐标点 按照颜色分类，找出关键点
     */
    private void parseColor(List<PointF> partPoints) {
        // Samples mMapBitmap at each point in drawing order; LinkedHashMap keeps that order so
        // findCriticalColor walks along the line, and points outside the bitmap are skipped.
        if (mMapBitmap == null) {
            L.d(TAG, "bitmap is null");
            return;
        }
        LinkedHashMap<PointF, Integer> stringIntegerMap = new LinkedHashMap<>();
        for (PointF itemPoint : partPoints) {
            if (!isOutofBitmap(mMapBitmap, (int) itemPoint.x, (int) itemPoint.y)) {
                stringIntegerMap.put(itemPoint, mMapBitmap.getPixel((int) itemPoint.x, (int) itemPoint.y));
            }
        }
        L.d(TAG, "before  " + " hashMap size:" + stringIntegerMap.size());
        findCriticalColor(stringIntegerMap);
    }


    /**
     * Walks the ordered samples and records a point wherever the color switches between a boundary
     * color and a non-boundary color with the selected room on one side, keeping the point on the
     * selected side. Example along background, R, R, R, background with R selected: the first and
     * last R samples are recorded.
     */
    private void findCriticalColor(HashMap<PointF, Integer> stringIntegerMap) {
        int lastColor = -1;
        PointF lastPointF = null;
        int criticalPointNum = 0;

        for (Map.Entry<PointF, Integer> item : stringIntegerMap.entrySet()) {
            // Transparent samples are skipped without resetting lastColor, so a gap does not count
            // as a transition.
            if (item.getValue() == 0) {
                continue;
            }
            if (lastColor == -1) {
                lastColor = item.getValue();
                lastPointF = item.getKey();
                continue;
            }
            if (item.getValue() != lastColor && isCriticalPoint(lastColor, item.getValue())) {
                if (selectedColorList.contains(item.getValue())) {
                    L.d(TAG, "lastColor:" + lastColor + " thisColor:" + item.getValue());
                    criticalPointNum++;
                    splitList.add(item.getKey());
                } else if (selectedColorList.contains(lastColor)) {
                    L.d(TAG, "lastColor:" + lastColor + " thisColor:" + item.getValue());
                    criticalPointNum++;
                    splitList.add(lastPointF);
                }
            }
            lastColor = item.getValue();
            lastPointF = item.getKey();
        }
        L.d(TAG, "after criticalList size:" + criticalPointNum + " " + splitList.toString());
        // Fewer than two transitions means the line does not cross the selected room, so the line
        // is hidden with zero coordinates. areaSplit clears splitList but not
        // criticalMapPointList; clearSelect empties both.
        if (criticalPointNum < 2) {
            splitList.clear();
            iMapSplitView.updateLocation(0, 0, 0, 0);
        } else {
            PointF pointF1 = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF pointF2 = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));
            Point point1 = new Point((int) pointF1.x, (int) pointF1.y);
            Point point2 = new Point((int) pointF2.x, (int) pointF2.y);
            criticalMapPointList.add(point1);
            criticalMapPointList.add(point2);
        }
        iMapSplitView.refresh();
    }

    /**
     * 获取所有关键点
     */
    private void pointsNotInSameArea() {
        List<PointF> partPoints = new ArrayList<>();
        if (Math.abs(lineEndX - lineStartX) < Math.abs(lineEndY - lineStartY)) {
            int from;
            int to;
            if (lineStartY >= lineEndY) {
                from = (int) lineEndY;
                to = (int) lineStartY;
            } else {
                from = (int) lineStartY;
                to = (int) lineEndY;
            }
            for (int i = from; i <= to; i += 4) {
                PointF pointF = getPointOnLineByY(i);
                partPoints.add(pointF);
            }
        } else {
            int from;
            int to;
            if (lineStartX >= lineEndX) {
                from = (int) lineEndX;
                to = (int) lineStartX;
            } else {
                from = (int) lineStartX;
                to = (int) lineEndX;
            }
            for (int i = from; i <= to; i += 4) {
                PointF pointF = getPointOnLineByX(i);
                partPoints.add(pointF);
            }
        }
        L.d(TAG, "list size:" + partPoints.size() + "  ");
        parseColor(partPoints);
    }

    /**
     * 获取所有关键点
     */
    private void pointsInSameArea() {
        if (Math.abs(lineEndX - lineStartX) < Math.abs(lineEndY - lineStartY)) {
            int lineStartToEndFrom;
            int lineStartToEndTo;
            if (lineStartY >= lineEndY) {
                //从线段起点最小值开始循环
                lineStartToEndFrom = (int) lineEndY;
                lineStartToEndTo = (int) lineStartY;
            } else {
                lineStartToEndFrom = (int) lineStartY;
                lineStartToEndTo = (int) lineEndY;
            }

            // Saved before the downward scan changes lineStartToEndFrom, so the upward scan starts
            // from the larger endpoint.
            int greaterZeroFrom = lineStartToEndTo;
            //朝y轴0的方向找点，找到非选中区域的颜色即为分界点
            while (lineStartToEndFrom >= 0) {
                PointF pointF = getPointOnLineByY(lineStartToEndFrom);
                if (isOutofBitmap(mMapBitmap, (int) pointF.x, (int) pointF.y)) {
                    break;
                }
                int pixel = mMapBitmap.getPixel((int) pointF.x, (int) pointF.y);
                //找到分界点
                if (!selectedColorList.contains(pixel)) {
                    splitList.add(pointF);
                    break;
                }
                //方向与外扫方向反向
                lineStartToEndFrom -= 4;
            }

            //getHeight() 的值与y轴的值是相同的
            while (greaterZeroFrom <= mMapBitmap.getHeight()) {
                PointF pointF = getPointOnLineByY(greaterZeroFrom);
                if (isOutofBitmap(mMapBitmap, (int) pointF.x, (int) pointF.y)) {
                    break;
                }
                int pixel = mMapBitmap.getPixel((int) pointF.x, (int) pointF.y);
                //找到另一个分界点
                if (!selectedColorList.contains(pixel)) {
                    splitList.add(pointF);
                    break;
                }
                //朝外扫方向
                greaterZeroFrom += 4;
            }
        } else {
            int lineStartToEndFrom;
            int lineStartToEndTo;
            if (lineStartX >= lineEndX) {
                lineStartToEndFrom = (int) lineEndX;
                lineStartToEndTo = (int) lineStartX;
            } else {
                lineStartToEndFrom = (int) lineStartX;
                lineStartToEndTo = (int) lineEndX;
            }
            int greaterZeroFrom = lineStartToEndTo;

            while (lineStartToEndFrom >= 0) {
                PointF pointF = getPointOnLineByX(lineStartToEndFrom);
                if (isOutofBitmap(mMapBitmap, (int) pointF.x, (int) pointF.y)) {
                    break;
                }
                int pixel = mMapBitmap.getPixel((int) pointF.x, (int) pointF.y);
                if (!selectedColorList.contains(pixel)) {
                    splitList.add(pointF);
                    break;
                }
                lineStartToEndFrom -= 4;
            }

            while (greaterZeroFrom <= mMapBitmap.getWidth()) {
                PointF pointF = getPointOnLineByX(greaterZeroFrom);
                if (isOutofBitmap(mMapBitmap, (int) pointF.x, (int) pointF.y)) {
                    break;
                }
                int pixel = mMapBitmap.getPixel((int) pointF.x, (int) pointF.y);
                if (!selectedColorList.contains(pixel)) {
                    splitList.add(pointF);
                    break;
                }
                //外扫方向
                greaterZeroFrom += 4;
            }
        }
        // If either scan hit the bitmap edge without leaving the room, fewer than two boundaries
        // exist and the split line is hidden.
        if (splitList.size() < 2) {
            splitList.clear();
            iMapSplitView.updateLocation(0, 0, 0, 0);
        } else {
            PointF pointF1 = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF pointF2 = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));
            Point point1 = new Point((int) pointF1.x, (int) pointF1.y);
            Point point2 = new Point((int) pointF2.x, (int) pointF2.y);
            criticalMapPointList.add(point1);
            criticalMapPointList.add(point2);
        }
        iMapSplitView.refresh();
    }


    /**
     * Builds the boundary colors for one selected room: obstacle, background and each room color
     * from the id-to-color map except the selected one. If the map is missing, only the first two
     * are returned.
     */
    private List<Integer> generateCriticalColorList(int region_select_color) {

        List<Integer> criticalColorList = new ArrayList<>();
        criticalColorList.add(OBSTACLE_COLOR);
        criticalColorList.add(BACKGROUND_COLOR);
        HashMap<String, String> roomIdColorMap = SweeperMapStateManager.getInstance().getRoomIdColorMap();
        if (roomIdColorMap == null) {
            L.e(TAG, "getRoomIdColorMap == null");
            return criticalColorList;
        }
        for (Map.Entry<String, String> item : roomIdColorMap.entrySet()) {
            if (item.getValue() != null && Color.parseColor(item.getValue()) != region_select_color) {
                criticalColorList.add(Color.parseColor(item.getValue()));
            }
        }
        return criticalColorList;
    }

    /**
     * True when exactly one of the two colors is a boundary color. Example: background to selected
     * room is true; two unselected rooms are both boundary colors, so that pair is false.
     */
    private boolean isCriticalPoint(int lastColor, int thisColor) {
        return (criticalColorList.contains(lastColor) && !criticalColorList.contains(thisColor))
                || (!criticalColorList.contains(lastColor) && criticalColorList.contains(thisColor));
    }

    private boolean isMapColor(int color) {
        return !criticalColorList.contains(color);
    }

    public void refresh() {

    }

    /**
     * 根据颜色查找房间 id
     */
    private String findRoomIdByColor(int role_color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            L.d(TAG, "find color :" + role_color + " " + BitmapUtil.colorToHexValue(Color.valueOf(role_color)));
        }
        HashMap<String, String> roomIdColorMap = SweeperMapStateManager.getInstance().getRoomIdColorMap();
        if (roomIdColorMap == null) {
            L.e(TAG, "getRoomIdColorMap == null");
            return null;
        }
        for (Map.Entry<String, String> item : roomIdColorMap.entrySet()) {
            if (item.getValue() != null && Color.parseColor(item.getValue()) == role_color) {
                return item.getKey();
            }
        }
        return null;
    }

    /**
     * Entry point for a drawn split line in bitmap pixels. Earlier split points are discarded, and
     * both endpoints must lie inside mMapBitmap. Any failure hides the line and refreshes the
     * view.
     */
    public void areaSplit(float lineStartX, float lineStartY, float lineEndX, float lineEndY) {
        splitList.clear();
        this.lineStartX = lineStartX;
        this.lineStartY = lineStartY;
        this.lineEndX = lineEndX;
        this.lineEndY = lineEndY;
        String tip = "";
        if (mMapBitmap == null) {
            tip = "bitmap is null";
        } else if (isOutofBitmap(mMapBitmap, (int) lineStartX, (int) lineStartY)
                || isOutofBitmap(mMapBitmap, (int) lineEndX, (int) lineEndY)) {
            tip = "out of bitmap";
        } else {

            int lineStartColor = mMapBitmap.getPixel((int) lineStartX, (int) lineStartY);
            int lineEndColor = mMapBitmap.getPixel((int) lineEndX, (int) lineEndY);
            // A line with both ends inside the selected room is extended outward; any other line
            // is searched only between its endpoints.
            boolean lineInSameArea = selectedColorList.contains(lineStartColor) && selectedColorList.contains(lineEndColor);
            if (lineInSameArea) {
                pointsInSameArea();
            } else {
                pointsNotInSameArea();
            }
            return;
        }
        L.e(TAG, tip);
        iMapSplitView.updateLocation(0, 0, 0, 0);
        iMapSplitView.refresh();
    }

    /**
     * Full reset: split results, icons, boundary colors and the selection.
     */
    public void clear() {
        clearSelect();

        if (mIconInfoList != null) {
            mIconInfoList.clear();
        }
        if (criticalColorList != null) {
            criticalColorList.clear();
        }
        if (selectedColorList != null) {
            selectedColorList.clear();
        }
    }

    /**
     * Drops only split results; the selected rooms and icons stay.
     */
    public void clearSelect() {
        splitList.clear();
        if (criticalMapPointList != null) {
            criticalMapPointList.clear();
        }

    }

    /**
     * Requires mapSize to be set first; valid cells run from 0 to width-1 and from 0 to height-1.
     */
    public boolean isOutIndex(Point point) {
        return point.x < 0 || point.y < 0 ||
                point.x >= mapSize.first || point.y >= mapSize.second;
    }


    private float getDistance(Point point1, Point point2) {
        return (float) Math.sqrt(Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2));
    }

    /**
     * Linear interpolation on the current line: start (0,0) to end (100,50) at x 40 gives y 20.
     */
    private PointF getPointOnLineByX(float x) {
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = lineStartY + ((lineEndY - lineStartY) * (x - lineStartX)) / (lineEndX - lineStartX);
        return pointF;
    }

    /**
     * Same interpolation solved for x; used only when the line's y extent is the larger one.
     */
    private PointF getPointOnLineByY(float y) {
        PointF pointF = new PointF();
        pointF.y = y;
        pointF.x = lineStartX + ((lineEndX - lineStartX) * (y - lineStartY)) / (lineEndY - lineStartY);
        return pointF;
    }

    /**
     * Relies on Bitmap.getPixel throwing for coordinates outside the bitmap.
     */
    private boolean isOutofBitmap(Bitmap mMapBitmap, int x, int y) {
        try {
            mMapBitmap.getPixel(x, y);
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Keeps points greedily in list order, nulling any later point within DEFAULT_DISTANCE of a
     * kept one, then compacts the list in place. Example: (0,0), (5,5), (50,0) leaves (0,0) and
     * (50,0).
     */
    private void filterCriticalPoint(List<Point> criticalPointList) {
        if (criticalPointList == null || criticalPointList.size() < 2) {
            return;
        }
        Point[] pointsArray = criticalPointList.toArray(new Point[criticalPointList.size()]);
        for (int i = 0; i < pointsArray.length - 1; i++) {
            for (int j = 1; j < pointsArray.length; j++) {
                if (pointsArray[i] != null && pointsArray[j] != null && i != j) {
                    if (getDistance(pointsArray[i], pointsArray[j]) < DEFAULT_DISTANCE) {
                        pointsArray[j] = null;
                    }
                }
            }
        }
        criticalPointList.clear();
        for (int i = 0; i < pointsArray.length; i++) {
            if (pointsArray[i] != null) {
                criticalPointList.add(pointsArray[i]);
            }
        }
        L.i(TAG, "----criticalPointNum:" + criticalPointList.size() + "  " + criticalPointList.toString());
    }

    /**
     * Integer midpoint that truncates: x values 3 and 4 give 3.
     */
    public Point getCenterPoint(Point point1, Point point2) {
        Point point = new Point();
        point.x = (point1.x + point2.x) / 2;
        point.y = (point1.y + point2.y) / 2;
        return point;
    }

    /**
     * Returns the live list, so callers see later changes.
     */
    public CopyOnWriteArrayList<MergeInfoBean> getIconInfoList() {
        return mIconInfoList;
    }

    public List<PointF> getSplitList() {
        return splitList;
    }


    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getMapId() {
        return mapId;
    }

    public void setBitMap(Bitmap bitmap) {
        this.mMapBitmap = bitmap;
    }

    /**
     * Type 2 reports the room ids of the showing icons. Type 3 reports the first selected room's
     * id with the two grid endpoints, but only when both exist. Type 1 and unlisted types return
     * an empty data list.
     */
    public MapSplitData getMapPointsData() {
        MapSplitData mapSplitData = new MapSplitData();
        mapSplitData.setType(SweeperMapStateManager.getInstance().getMapSplitType(mapId));
        List<MapSplitData.SplitData> lineInfoList = new ArrayList<>();
        mapSplitData.setData(lineInfoList);
        int mapSplitType = SweeperMapStateManager.getInstance().getMapSplitType(mapId);
        switch (mapSplitType) {
            case 1:
                break;
            case 2:
                if (mIconInfoList != null) {
                    for (MergeInfoBean mergeInfoBean : mIconInfoList) {
                        if (mergeInfoBean.isShowing()) {
                            MapSplitData.SplitData lineInfo = new MapSplitData.SplitData<>();
                            lineInfo.setPixel(mergeInfoBean.getId());
                            lineInfoList.add(lineInfo);
                        }
                    }
                }
                break;
            case 3:

                MapSplitData.SplitData lineInfo = new MapSplitData.SplitData<>();
                if (criticalMapPointList.size() >= 2) {
                    if (selectedColorList.size() == 0) {
                        L.e(TAG, "selectedColorList is null");
                        break;
                    }
                    lineInfo.setPixel(findRoomIdByColor(selectedColorList.get(0)));
                    // The live criticalMapPointList is handed over, so later clears also empty the
                    // reported points.
                    lineInfo.setPoints(criticalMapPointList);
                    lineInfoList.add(lineInfo);
                }
                break;
        }
        return mapSplitData;
    }

    /**
     * Live list of selected grid values.
     */
    public CopyOnWriteArrayList<Integer> getSelectedColorList() {
        return selectedColorList;
    }
}
