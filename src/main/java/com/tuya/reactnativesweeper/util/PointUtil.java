/*
 * Extracts the 4-connected region of non-transparent pixels around a start point from a colour
 * grid, and separately median-filters a flat pixel list. A shared singleton holds the grid size,
 * the transparent colour and a marking grid, so initSize must run before the other instance
 * methods. transToDoubleArray turns a row-major list into an [x][y] grid. trans then flood-fills
 * from the start point through the four neighbour getters into the marking grid, and flattens it
 * back to row-major with unreached cells set to the transparent colour.
 */
package com.tuya.reactnativesweeper.util;

import com.tuya.smart.android.common.utils.L;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

public class PointUtil {
    private static String TAG = "PointUtil";
    private int width;
    private int height;
    private int transparent;

    /**
     * Marking grid indexed [x][y], where a non-zero cell counts as visited. Only initSize clears
     * it, so marks from one trans call remain for the next.
     */
    private int[][] newArray;

    private static volatile PointUtil instance;

    /**
     * Double-checked locking on the volatile field yields one instance shared by all callers.
     */
    public static PointUtil getInstance() {
        if (instance == null) {
            synchronized (PointUtil.class) {
                if (instance == null) {
                    instance = new PointUtil();
                }
            }
        }
        return instance;
    }

    public void initSize(int width, int height, int transparent) {
        this.width = width;
        this.height = height;
        this.transparent = transparent;
        // Allocates width columns of height zeroed ints, discarding any earlier marks.
        this.newArray = (int[][]) Array.newInstance(int.class, width, height);
    }

    // 递归查找上下左右相邻的非透明且未访问的点
    public void getNearbyPoint(int[][] tempArray, ScreenPoint screenPoint) {
        // All four neighbours are chosen before any recursion starts. The start point is not
        // written here; it is filled only if a neighbour's call reaches back to it. Recursion
        // depth can grow with the size of the region.
        ScreenPoint leftPoint = getLeftPoint(tempArray, screenPoint);
        ScreenPoint rightPoint = getRightPoint(tempArray, screenPoint);
        ScreenPoint topPoint = getTopPoint(tempArray, screenPoint);
        ScreenPoint bottomPoint = getBottomPoint(tempArray, screenPoint);
        if (leftPoint != null) {
            L.d(TAG, "leftPoint: x:" + leftPoint.x + " y:" + leftPoint.y);
            // The original colour is copied before recursing; a source value of 0
            // leaves the cell looking unvisited.
            newArray[leftPoint.x][leftPoint.y] = tempArray[leftPoint.x][leftPoint.y];
            getNearbyPoint(tempArray, leftPoint);
        }
        if (rightPoint != null) {
            L.d(TAG, "rightPoint: x:" + rightPoint.x + " y:" + rightPoint.y);
            newArray[rightPoint.x][rightPoint.y] = tempArray[rightPoint.x][rightPoint.y];
            getNearbyPoint(tempArray, rightPoint);
        }
        if (topPoint != null) {
            L.d(TAG, "topPoint: x:" + topPoint.x + " y:" + topPoint.y);
            newArray[topPoint.x][topPoint.y] = tempArray[topPoint.x][topPoint.y];
            getNearbyPoint(tempArray, topPoint);
        }
        if (bottomPoint != null) {
            L.d(TAG, "bottomPoint: x:" + bottomPoint.x + " y:" + bottomPoint.y);
            newArray[bottomPoint.x][bottomPoint.y] = tempArray[bottomPoint.x][bottomPoint.y];
            getNearbyPoint(tempArray, bottomPoint);
        }
    }

    public void getNearbyPointN(int[][] tempArray, ScreenPoint screenPoint) {
        for (int y = 0; y < height; y++) {
        }
    }

    public int[] trans(int[][] tempArray, ScreenPoint screenPoint) {
        int[] colors = new int[width * height];
        try {
            getNearbyPoint(tempArray, screenPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //转换为一维数组
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Unreached cells become the transparent colour; with width 3, cell x=1, y=2 lands
                // at index 2*3+1 = 7.
                if (newArray[x][y] == 0) {
                    newArray[x][y] = transparent;
                }
                colors[y * width + x] = newArray[x][y];
            }
        }
        return colors;
    }


    //转换为二维数组
    public int[][] transToDoubleArray(List<Integer> colorsList) {
        // Needs at least width*height entries, read row by row: index y*width+x goes to
        // tempArray[x][y].
        int[][] tempArray = (int[][]) Array.newInstance(int.class, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                tempArray[x][y] = colorsList.get(y * width + x);
            }
        }
        return tempArray;
    }

    /**
     * Uses its own width and height arguments rather than those from initSize, and leaves the
     * shared grids alone.
     */
    public int[] medianFiltering(List<Integer> tempIntList, int width, int height) {
        //输出图像象素
        int[] toPlate = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                //边界处理函数
                if (x == 0 || x == width - 1 || y == 0 || y == height - 1) {
                    toPlate[x + y * width] = tempIntList.get(x + y * width);

                } else {
                    // 中值滤波处理函数核心代码
                    // 取当前点及周围8个点,共9个点，注意边界问题
                    int[] temp = new int[9];
                    temp[0] = tempIntList.get(x - 1 + (y - 1) * width);
                    temp[1] = tempIntList.get(x + (y - 1) * width);
                    temp[2] = tempIntList.get(x + 1 + (y - 1) * width);
                    temp[3] = tempIntList.get(x - 1 + y * width);
                    temp[4] = tempIntList.get(x + y * width);
                    temp[5] = tempIntList.get(x + 1 + y * width);
                    temp[6] = tempIntList.get(x - 1 + (y + 1) * width);
                    temp[7] = tempIntList.get(x + (y + 1) * width);
                    temp[8] =
                            tempIntList.get((x + 1) + (y + 1) * width);

                    // Packed colour ints are sorted as whole signed values, not per channel; index
                    // 4 of nine is the median, so 0,1,2,3,3,4,5,7,9 gives 3.
                    Arrays.sort(temp);  // 排序
                    toPlate[x + y * width] = temp[4];
                }
            }
        }
        return toPlate;
    }

    /**
     * Returns the left neighbour only if it is inside the grid, not transparent in the source and
     * still zero in the marking grid; x=0 gives null. The right, top and bottom getters apply the
     * same test on their own side.
     */
    public ScreenPoint getLeftPoint(int[][] tempArray, ScreenPoint sPoint) {
        int x = sPoint.x;
        int y = sPoint.y;
        if (x - 1 < 0) {
            return null;
        } else if (tempArray[x - 1][y] != transparent) {
            if (newArray[x - 1][y] != 0) {
                return null;
            }
            return new ScreenPoint(x - 1, y);
        }
        return null;
    }

    public ScreenPoint getRightPoint(int[][] tempArray, ScreenPoint sPoint) {
        int x = sPoint.x;
        int y = sPoint.y;
        if (x + 1 >= width) {
            return null;
        } else if (tempArray[x + 1][y] != transparent) {
            if (newArray[x + 1][y] != 0) {
                return null;
            }
            return new ScreenPoint(x + 1, y);
        }
        return null;
    }

    public ScreenPoint getTopPoint(int[][] tempArray, ScreenPoint sPoint) {
        int x = sPoint.x;
        int y = sPoint.y;

        if (y - 1 < 0) {
            return null;
        } else if (tempArray[x][y - 1] != transparent) {
            if (newArray[x][y - 1] != 0) {
                return null;
            }
            return new ScreenPoint(x, y - 1);
        }
        return null;
    }

    public ScreenPoint getBottomPoint(int[][] tempArray, ScreenPoint sPoint) {
        int x = sPoint.x;
        int y = sPoint.y;

        // A y+1 equal to height is already past the last row.
        if (y + 1 >= height) {
            return null;
        } else if (tempArray[x][y + 1] != transparent) {
            if (newArray[x][y + 1] != 0) {
                return null;
            }

            return new ScreenPoint(x, y + 1);
        }
        return null;
    }
}
