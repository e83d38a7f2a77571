/*
 * A row of page indicator icons, one per page, spaced a fixed distance apart. The first page
 * starts selected. pointPage redraws every icon as either on or off for the given page. The icons
 * are created once in the constructor and kept in a list indexed by page.
 */
package com.fenravo.game.libgdx.common.ui.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 页码指示器Group
 */
public class PagePointerGroup extends Group {

    /**
     * This is the distance between the left edges of neighbouring icons, not the gap between them.
     */
    public static final int DEFAULT_INTERVAL_WIDTH = 50;   //图标间距默认50

    private int totalPage;  //总页数
    private float intervalWidth; //图标间隙

    private TextureRegion regionOn;//选中的图标
    private TextureRegion regionOff;//未选中的图标

    /**
     * Index i holds the icon for page i, so pointPage can update it by page number.
     */
    private List<Image> pageIconList; //图标列表用于变更选中、未选中状态


    public PagePointerGroup(int pageNum, float intervalWidth, TextureRegion regionOn, TextureRegion regionOff) {
        this.totalPage = pageNum;
        this.intervalWidth = intervalWidth;
        this.regionOn = regionOn;
        this.regionOff = regionOff;
        this.pageIconList = new ArrayList<Image>();

        //布局并初始化图标列表
        for (int i = 0; i < pageNum; i++) {
            Image icon;
            if (i == 0) {//默认第一页开启
                icon = new Image(regionOn);
            } else {
                icon = new Image(regionOff);
            }
            // Icons are laid left to right with their left edges intervalWidth apart.
            icon.setPosition(i * intervalWidth, 0);
            addActor(icon);
            pageIconList.add(icon);
            //设置Group宽高（由于移动了部位，因此设置宽高为总高宽）
            setSize((pageNum - 1) * intervalWidth + regionOn.getRegionWidth(), regionOn.getRegionHeight());
        }
    }

    //使用默认图标间隙（50）初始化
    public PagePointerGroup(int pageNum, TextureRegion regionOn, TextureRegion regionOff) {
        this(pageNum, DEFAULT_INTERVAL_WIDTH, regionOn, regionOff);
    }

    //切换（指向）页面时调用
    public void pointPage(int currPage) {
        // The loop runs to totalPage, so totalPage must not exceed the number of icons created, or
        // get throws IndexOutOfBoundsException.
        for (int i = 0; i < totalPage; i++) {
            Image icon = pageIconList.get(i);
            // A currPage outside 0..totalPage−1 matches nothing, so every icon turns off.
            if (i == currPage) {
                // A new drawable is created for every icon on each call.
                icon.setDrawable(new TextureRegionDrawable(regionOn));
            } else {
                icon.setDrawable(new TextureRegionDrawable(regionOff));
            }
        }
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        // Only the stored count changes; no icons are added or removed.
        this.totalPage = totalPage;
    }

    public float getIntervalWidth() {
        return intervalWidth;
    }
}
