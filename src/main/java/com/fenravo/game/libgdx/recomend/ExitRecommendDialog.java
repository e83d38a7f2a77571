/*
 * Exit-confirmation dialog that, when stored preference data marks recommendations as ready, shows
 * one game picked by weighted chance with a random frame and badge. It also has buttons to quit,
 * open the store search or close. Without that data a call to showDialog exits the app straight
 * away. showDialog toggles between showing and hiding, and hides the banner ad while the dialog is
 * shown. Each show rebuilds all widgets through init, and the texture helper collects their
 * textures so the next init can dispose them.
 */
package com.fenravo.game.libgdx.recomend;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.fenravo.game.Fenravo;

public class ExitRecommendDialog extends Dialog{

	/**
	 * The dialog's layout size; all positions in init assume a 720 by 1280 area.
	 */
	public static final int WIDTH = 720;
	public static final int HEIGHT = 1280;
	private boolean isShow;
	private String recommendStr;
	private Preferences preferences;
	private Array<Texture> textures = new Array<Texture>();
	
	/**
	 * Builds a style with the dialog background cut to WIDTH by HEIGHT and a default font. That
	 * texture is not added to textures, so init's disposal does not reach it.
	 */
	public static Window.WindowStyle getWindowStyle()
	{
		Window.WindowStyle ws = new Window.WindowStyle();
		//窗口背景
		ws.background = new TextureRegionDrawable(new TextureRegion(
				new Texture(Gdx.files.internal("recommend/dialog_bg.png")), WIDTH, HEIGHT));
		
		//字体
		ws.titleFont = new BitmapFont();
		return ws;
	}
	
	public ExitRecommendDialog(Window.WindowStyle ws)
	{
		super("", ws);
		// Reads the recommendation list once; null means no data, and showDialog then exits
		// instead of showing.
		preferences = Gdx.app.getPreferences("Cocos2dxPrefsFile");
		recommendStr = preferences.getString("exit_key", null);
	}
	
	/**
	 * Showing needs both the list and the exitLoad flag; the flag is reread on each call, the list
	 * is not.
	 */
	private boolean isfinish(){
		boolean isExitLoad = false;
		if(recommendStr != null){
			isExitLoad = preferences.getBoolean("exitLoad", false);
		}
		return isExitLoad;
	}
	
	private void init() {
		// The last show's widgets go and their textures are released, so each show holds one set.
		clearChildren();
		for (Texture texture : textures) {
			texture.dispose();
		}
		textures.clear();
		//背景
		Image background = new Image(texture(Gdx.files.internal("recommend/dialog_bg.png")));
		background.setSize(WIDTH, HEIGHT);
		addActor(background);
		
		//标题
		Image title = new Image(texture(Gdx.files.internal("recommend/dialog_title.png")));
		title.setSize(290, 50);
		// Centres the 290-wide title: 720/2 - 145 = 215.
		title.setPosition(WIDTH/2f-145, HEIGHT - 50);
		addActor(title);
		
		//游戏图片边框
		
		int random = MathUtils.random(0, 100);
		Gdx.app.debug("Fenravo_Tag", "---------- exit random="+random+" -----------");
		String [] recommends = recommendStr.split(";");
		int t_rate = 0;
		for( int i = 0 ; i < recommends.length ; i ++ ){
			// A missing or non-numeric weight throws here; the image path and package are read
			// only for the chosen entry.
			final String [] p_recommend = recommends[i].split("-");
			int rate = Integer.parseInt(p_recommend[1]);
			t_rate += rate;
			if(t_rate >= random){
				Group frameGroup = new Group();
				
				random = MathUtils.random(0, 5);
				System.out.println("----------random="+random);
				random = MathUtils.random(0, 5);
				// One of six frame images, indices 0 to 5 inclusive.
				Image frame = new Image(texture(Gdx.files.internal("recommend/dialog_frame_"+random+".png")));
				frame.setSize(590, 1050);
				frameGroup.addActor(frame);
				
				//游戏图片
				Image image = new Image(texture(Gdx.files.local(p_recommend[2])));
				image.setSize(550, 990);
				image.setPosition(20, 30);
				image.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						Gdx.net.openURI("market://details?id="+p_recommend[0]);
						super.clicked(event, x, y);
					}
				});
				frameGroup.addActor(image);
				
				// A random 0 to 2 picks the free, hot or new badge at the frame's top-right
				// corner.
				random = MathUtils.random(0, 2);
				if( random == 0 ){
					Image word = new Image(texture(Gdx.files.internal("recommend/dialog_free.png")));
					word.setSize(145, 145);
					word.setPosition(427, 876);
					frameGroup.addActor(word);
				}else if( random == 1 ){
					Image word = new Image(texture(Gdx.files.internal("recommend/dialog_hot.png")));
					word.setSize(145, 145);
					word.setPosition(427, 876);
					frameGroup.addActor(word);
				}else{
					Image word = new Image(texture(Gdx.files.internal("recommend/dialog_new.png")));
					word.setSize(145, 145);
					word.setPosition(427, 876);
					frameGroup.addActor(word);
				}
				
				// The 590-wide group at x 65 leaves 65 on each side of 720.
				frameGroup.setPosition(65, 130);
				addActor(frameGroup);
				break;
			}
		}
		
		
		//Yes
		TextureRegion imageUp = new TextureRegion(texture(Gdx.files.internal("recommend/dialog_yes.png")));
	    TextureRegion imageDown = new TextureRegion(texture(Gdx.files.internal("recommend/dialog_yes_click.png")));
		ImageButton yes = new ImageButton(new TextureRegionDrawable(imageUp), new TextureRegionDrawable(imageDown));
	    yes.setSize(145, 54);
	    yes.setPosition(50, 38);
	    yes.addListener(new ClickListener(){
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
	    		super.clicked(event, x, y);
	    		//退出
	    		Gdx.app.exit();
	    	}
		});
	    addActor(yes);
	    
	    //More Games
	    TextureRegion imageUp1 = new TextureRegion(texture(Gdx.files.internal("recommend/dialog_more.png")));
	    TextureRegion imageDown1 = new TextureRegion(texture(Gdx.files.internal("recommend/dialog_more_click.png")));
		ImageButton more = new ImageButton(new TextureRegionDrawable(imageUp1), new TextureRegionDrawable(imageDown1));
	    more.setSize(165, 70);
	    more.setPosition(280, 30);
	    more.addListener(new ClickListener(){
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
	    		Gdx.net.openURI("http://market.android.com/search?q=pub:Example Studio");
	    		super.clicked(event, x, y);
	    	}
		});
	    addActor(more);
	    
	    //Cancel
	    TextureRegion imageUp2 = new TextureRegion(texture(Gdx.files.internal("recommend/dialog_cancel.png")));
	    TextureRegion imageDown2 = new TextureRegion(texture(Gdx.files.internal("recommend/dialog_cancel_click.png")));
		ImageButton cancel = new ImageButton(new TextureRegionDrawable(imageUp2), new TextureRegionDrawable(imageDown2));
	    cancel.setSize(145, 54);
	    cancel.setPosition(530, 38);
	    cancel.addListener(new ClickListener(){
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
	    		// Cancel removes the dialog, so the next showDialog shows it again, and restores the
	    		// banner hidden on show.
	    		ExitRecommendDialog.this.remove();
	    		isShow = false;
	    		if(Fenravo.bannerAds != null){
		    		Fenravo.bannerAds.setBannerVisible(true);
		    	}
	    		super.clicked(event, x, y);
	    	}
		});
	    addActor(cancel);
	}

	/** A texture that the next show releases. */
	private Texture texture(FileHandle file) {
		Texture texture = new Texture(file);
		textures.add(texture);
		return texture;
	}
	
	public void showDialog(Stage stage){
		System.out.println("------------------->"+isfinish()+",recommendStr="+recommendStr);
		// A second call while shown closes the dialog and brings the banner back, so one handler
		// can both open and close it.
		if(isShow){
			isShow = false;
			if(Fenravo.bannerAds != null){
	    		Fenravo.bannerAds.setBannerVisible(true);
	    	}
			this.hide();
		}else{
			if(this.isfinish()){
				isShow = true;
				if(Fenravo.bannerAds != null){
		    		Fenravo.bannerAds.setBannerVisible(false);
		    	}
				// init runs before show so the stage receives the rebuilt widgets.
				this.init();
				this.show(stage);
			}else{
				Gdx.app.exit();
			}
		}
	}
	
}
