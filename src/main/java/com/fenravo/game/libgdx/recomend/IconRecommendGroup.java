/*
 * Lazily builds a centred row of clickable game icons from an icon list stored in preferences;
 * each icon opens its store page. The list is read once in the constructor. draw calls initImage
 * every frame, which rechecks the iconLoad flag until it is true and then adds the icons. After
 * that, isShow stops any further builds.
 */
package com.fenravo.game.libgdx.recomend;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class IconRecommendGroup extends Group{

	private boolean isShow;
	private String recommendStr;
	private Preferences preferences;
	private int count;		//显示的图标个数
	private float centerX;  //居中点x坐标
	private float iconSize; //图标大小
	private float distance; //图标间的距离
	
	public IconRecommendGroup(int count,float centerX,float iconSize,float distance){
		this.count = count;
		this.centerX = centerX;
		this.iconSize = iconSize;
		this.distance = distance;
		preferences = Gdx.app.getPreferences("Cocos2dxPrefsFile");
		recommendStr = preferences.getString("icon_key", null);
	}
	
	private void initImage(){
		if( recommendStr != null && !isShow ){
			boolean iconLoad = preferences.getBoolean("iconLoad", false);
			if( iconLoad ){
				System.out.println("---------------->recommendStr="+recommendStr);
				String[] recommends = recommendStr.split(";");
				final int num;
				// At most count entries are shown, taken from the front of the list.
				if( recommends.length > count ){
					num = count;
				}else{
					num = recommends.length;
				}
				// Icons are spaced around centerX: with 3 icons, centerX 360, size 100 and gap 20,
				// x is 190, 310 and 430, and y is iconSize/2.
				float center = (num-1)/2f;
				for( int i = 0 ; i < num ; i ++ ){
					// Each entry is "package-iconPath", with the icon read from local storage.
					final String [] p_recommend = recommends[i].split("-");
					//游戏icon
					Image image = new Image(new Texture(Gdx.files.local(p_recommend[1])));
					image.setSize(iconSize, iconSize);
					image.setPosition(centerX+(iconSize+distance)*(i-center)-iconSize/2f, iconSize/2f);
					image.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							Gdx.net.openURI("market://details?id="+p_recommend[0]);
							super.clicked(event, x, y);
						}
					});
					addActor(image);
				}
				isShow = true;
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		initImage();
		super.draw(batch, parentAlpha);
	}
	
}
