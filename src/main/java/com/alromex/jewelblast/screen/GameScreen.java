/*
 * A libGDX Screen that plays one timed round of a level. show() builds a fresh stage, takes music
 * and atlases from the shared loader, prepares the pause dialog and routes input. When the
 * new-game flag is set, render() rebuilds the round on the next frame. While unpaused it then
 * subtracts elapsed wall-clock milliseconds from the remaining time each frame; at zero it spins
 * the board away and shows a result dialog with score, best score and menu, restart and next
 * buttons. The back key, the pause dialog and the app pause and resume callbacks share isPause,
 * pauseVisible and the tick timer, and must keep them in step.
 */
package com.alromex.jewelblast.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.alromex.group.ScoreGroup;
import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.MusicControl;
import com.alromex.jewelblast.actor.TimeProgressBarActor;
import com.alromex.jewelblast.config.Config;
import com.alromex.jewelblast.config.Utils;
import com.alromex.jewelblast.group.GameGroup;
import com.fenravo.game.Fenravo;

public class GameScreen implements Screen {
	Stage stage;
	Timer tickTimer;
	GameGroup gameGroup;
	/**
	 * Wall-clock milliseconds at the last countdown step; it is reset whenever the countdown
	 * restarts so that paused time is not charged.
	 */
	long startTime;
	
	int level;
	
	boolean isNewGame = false;
	/**
	 * Set only by the end-of-round action; afterwards the back key leaves to the main screen and
	 * pause() and resume() do nothing.
	 */
	boolean isGameOver = false;
	boolean isPause = false;
	private Dialog dialog;
	private Dialog pauseDialog;
	/**
	 * True while the pause dialog is on screen; resume() checks it so an app resume does not
	 * restart the countdown behind the dialog.
	 */
	private boolean pauseVisible;
	ImageButton soundOnImageButton;
	/**
	 * Remaining round time in milliseconds, loaded from Config.TIME and counted down in render().
	 */
	private float currentTime;
	private MusicControl music;
	private LoadResource resource;
	/**
	 * Best score for this level as returned by Utils.updateCustomspassInfo at round end, shown in
	 * the result dialog.
	 */
	int bestScore = 0 ;
	private TextureAtlas atlas;
	private TextureAtlas gameAtlas;
	ImageButton soundOffImageButton;
	FruitLegengGame fruitLegengGame;
	ImageButton musicOnImageButton;
	ImageButton musicOffImageButton;
	
	TimeProgressBarActor timeProgressBarActor;
	
	public GameScreen	(FruitLegengGame fruitLegengGame) {
		this.fruitLegengGame = fruitLegengGame;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Restart and next-level buttons set isNewGame, so the round is rebuilt here on the next
		// frame. initGameBackGround must run before init and timeout, because it creates the stage
		// background, the time bar and the sound buttons that the board is drawn over.
		if(isNewGame){
			isGameOver = false;
			initGameBackGround();
			init();
			isNewGame = false;
			timeout();
		}
		
		stage.act();
		stage.draw();
		if(currentTime > 0 ){
			if(!isPause){ 
				// Only this frame's slice is subtracted, because startTime moves forward each
				// step. Example: 16 ms since the last frame takes 30000 down to 29984. While
				// paused startTime is not advanced, so every resume path resets it first.
				final long time = System.currentTimeMillis()-startTime ;
				startTime = System.currentTimeMillis();
				currentTime = currentTime -time ;
				timeProgressBarActor.setProgress(currentTime); 
				// Board effects advance only while the clock runs, so they freeze with the pause.
				gameGroup.fruitActorPerform(gameAtlas);
			}
		}else if(!isGameOver) {
			// The board turns 45 degrees and shrinks to nothing over one second around the origin
			// set below, then the callback ends the round.
			SequenceAction sequenceAction = Actions.sequence( Actions.parallel( 
					  Actions.rotateBy(45,1),
					  Actions.scaleTo(0,0,1)
					 ),
					 Actions.scaleTo(0, 0),
					 Actions.run( new Runnable(){
									public void run() {
										 // Takes the board off the stage, zeroes the bar and drops
										 // the board listeners, so no further moves count once the
										 // round has ended.
										 gameGroup.remove();
										 isGameOver = true;
										 timeProgressBarActor.setProgress(0);
										 gameGroup.clearListener();
										 // A 480x800 gray image covers the whole stage behind the
										 // result dialog.
										 Image grayImageActor= new Image(atlas.findRegion("grayBg"));
										 grayImageActor.setHeight(800);
										 grayImageActor.setWidth(480);
										 stage.addActor(grayImageActor);
										 
										 // Records the finished level and takes the best score
										 // that the dialog shows.
										 bestScore = Utils.updateCustomspassInfo(level);
										 initDialog();
										 stage.addActor(dialog);
										 if(Fenravo.fullAds != null){
											 Fenravo.fullAds.showFullScreen();
										 }
									}
								 }
						));
			// Rotation and scaling happen around (240,240) in the board's own coordinates.
			gameGroup.setOrigin(240,240);
			gameGroup.addAction(sequenceAction);

		}
	}

	/**
	 * Creates a timer whose task runs at once and then every second. It plays the warning sound
	 * while between 1 and 10 seconds remain and sound is on. Pausing and initDialog stop it; the
	 * resume paths start it again.
	 */
	private void timeout() {
		tickTimer = new Timer();
         tickTimer.scheduleTask(new Timer.Task(){
				public void run() {
					if(currentTime>1000 && currentTime <10000 && GameGroup.isSound() && music.getTime() != null)
						music.getTime().play();
				}
         },0,1);
	}
	
	private void initGameBackGround()	{
		// Starting the clock here keeps the first frame of the new round from subtracting time
		// that passed before it.
		startTime = System.currentTimeMillis();
		currentTime = Config.TIME;

		Image gameBg = new Image(atlas.findRegion("gameBg"));
		gameBg.setPosition(0,0);
		Image chessboard = new Image(atlas.findRegion("chessboard"));
		// Raised by Config.ADVERT_WIDTH, the same height that init() settles the board at, so the
		// board lies on this image.
		chessboard.setPosition(0,Config.ADVERT_WIDTH);
		
		timeProgressBarActor = new TimeProgressBarActor(0,600,atlas);
		
		timeProgressBarActor.setProgress(currentTime);

		stage.addActor(gameBg);
		stage.addActor(chessboard);
		stage.addActor(timeProgressBarActor);
		initSelectSound();
	}

	/**
	 * Two buttons share one spot and only one is visible at a time. Tapping switches sound to the
	 * other state, stores the choice (flush writes it right away) and pauses or plays the
	 * background music. Exceptions from the music calls are ignored.
	 */
	private void initSelectSound() {
		//init: select whether make sounds
		boolean isSoundPlay = Config.musicPreferences.getBoolean("isSoundPlay", true);
		GameGroup.setSound(isSoundPlay);
		soundOnImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("soundOn")),
				new TextureRegionDrawable(atlas.findRegion("soundOnDown")));
		soundOnImageButton.setPosition(410, 650);
		soundOnImageButton.setWidth(60);
		soundOnImageButton.setHeight(60);
		
		soundOnImageButton.addListener(new ChangeListener(){
			public void changed(ChangeEvent event, Actor actor) {
				GameGroup.setSound(false);
				Config.musicPreferences.putBoolean("isSoundPlay", false);
				Config.musicPreferences.flush();
				soundOffImageButton.setVisible(true);
				soundOnImageButton .setVisible(false);
				if(music.getGameBg() != null )
					try {
						music.getGameBg().pause();
					} catch (Exception e) {
					}
			}
		});
		
		soundOffImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("soundOff")),
				new TextureRegionDrawable(atlas.findRegion("soundOffDown")));
		soundOffImageButton.setPosition(410, 650);
		soundOffImageButton.setWidth(60);
		soundOffImageButton.setHeight(60);
		
		soundOffImageButton.addListener(new ChangeListener(){
			public void changed(ChangeEvent event, Actor actor) {
				GameGroup.setSound(true);
				Config.musicPreferences.putBoolean("isSoundPlay", true);
				Config.musicPreferences.flush();
				soundOnImageButton.setVisible(true);
				soundOffImageButton .setVisible(false);
				if(music.getGameBg() != null ){
					try {
						music.getGameBg().play();
					} catch (Exception e) {
					}
				}
			}
		});
		
		// Initial visibility follows the stored preference, which defaults to on.
		if(isSoundPlay) {
			soundOnImageButton.setVisible(true);
			soundOffImageButton .setVisible(false);
		}else {
			soundOnImageButton.setVisible(false);
			soundOffImageButton .setVisible(true);
		}
		stage.addActor(soundOnImageButton);
		stage.addActor(soundOffImageButton);
	}
	
	private void initDialog() {
		// Stopping the tick timer first ends the warning sound before the result sounds play.
		tickTimer.stop();
		if(GameGroup.isSound()){
			// Success needs a score strictly above the target; a score equal to the target plays
			// the game-over sound.
			if(GameGroup.score > Utils.getTargetScore(level) && music.getSuccess() != null)
				music.getSuccess().play();
			else if(music.getOver() != null)
				music.getOver().play();
		}
		// A 1x1 region of the gray image, stretched as a nine-patch, forms the dialog background.
		TextureRegion region =new TextureRegion( atlas.findRegion("grayBg"),0,0,1,1);
		// Each dialog gets a new BitmapFont, so the one from the previous dialog is released
		// before it is replaced.
		if(dialog != null)
			dialog.getStyle().titleFont.dispose();
		Window.WindowStyle winstyle=new Window.WindowStyle(new BitmapFont(), new Color(), new NinePatchDrawable(new NinePatch(region)));
        dialog = new Dialog("game over",winstyle);
        dialog.setPosition(0, 0);
        dialog.setWidth(480);
        dialog.setHeight(800);
        // The star picture is the region "star" plus the number that Utils.getStarLevel returns
        // for this level and score.
        Image starImage = new Image(atlas.findRegion("star"+Utils.getStarLevel(level,GameGroup.score)));
        starImage.setPosition(90, 650);
        
        Image gameoverScoreImage = new Image(atlas.findRegion("gameoverScore"));
        gameoverScoreImage.setPosition(0, 230);
        
        ScoreGroup scoreGroup = new ScoreGroup(23,gameAtlas);
        scoreGroup.getScoreGroup(GameGroup.score+"","gameoverScore");
        scoreGroup.setPosition(245, 425);
        
        ScoreGroup bestScoreGroup = new ScoreGroup(23,gameAtlas);
        bestScoreGroup.getScoreGroup(bestScore+"","gameoverScore");
        bestScoreGroup.setPosition(245, 335);
        
        ImageButton menuImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("menu")),
				new TextureRegionDrawable(atlas.findRegion("menuDown")));
		menuImageButton.setPosition(60, 270);
		menuImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if(music.getGameBg() != null ){
					try {
						music.getGameBg().stop();
					} catch (Exception e) {
					}
				}
				fruitLegengGame.setScreen(fruitLegengGame.mainScreen);
			}
		});
		
		ImageButton restartImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("restart")),
				new TextureRegionDrawable(atlas.findRegion("restartDown")));
		restartImageButton.setPosition(190, 270);
		restartImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Sets the level and flags on the game's screen and calls setScreen, which runs
				// show() again and gives a fresh stage; render() then rebuilds the round.
				fruitLegengGame.gameScreen.setLevel(level);
				fruitLegengGame.gameScreen.setNewGame(true);
				fruitLegengGame.gameScreen.setPause(false);
				fruitLegengGame.setScreen(fruitLegengGame.gameScreen);
			}
		});
		
		boolean isSucc = false;
		// Next is open only when the score beats the target and a further level exists. Example:
		// with target 1000, a score of 1000 leaves it disabled.
		if(GameGroup.score > Utils.getTargetScore(level) && level < Config.CUSTOMSPASS_NUMS){
			isSucc = true;
		}
		// The locked button always shows its pressed image, and setDisabled below keeps it from
		// firing.
		ImageButton nextImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion(isSucc?"next":"nextDown")),
				new TextureRegionDrawable(atlas.findRegion("nextDown")));
		nextImageButton.setPosition(320, 270);
		nextImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				fruitLegengGame.gameScreen.setLevel(level + 1);
				fruitLegengGame.gameScreen.setNewGame(true);
				fruitLegengGame.setScreen(fruitLegengGame.gameScreen);
			}
		});
		if(!isSucc)
			nextImageButton.setDisabled(true);
		
		dialog.addActor(starImage);
		dialog.addActor(gameoverScoreImage);
		dialog.addActor(scoreGroup);
		dialog.addActor(bestScoreGroup);
		dialog.addActor(menuImageButton);
		dialog.addActor(restartImageButton);
		dialog.addActor(nextImageButton);
		stage.addActor(dialog);
	}
	
	private void init() {
		gameGroup = new GameGroup(level,gameAtlas,music,stage);
		// The instant moveBy places the board 800 units up. The sequence then drops it to its
		// resting height, bounces it up by one cell height (480 divided by the vertical cell
		// count, in integer division) and settles it, at 0.2 s per step.
		gameGroup.addAction(Actions.moveBy(0, 800));
		gameGroup.addAction(Actions.sequence(Actions.moveTo(0, Config.ADVERT_WIDTH,0.2f),
				Actions.moveTo(0, Config.ADVERT_WIDTH+(480/Config.IMAGEACTOR_VERTICAL_NUM),0.2f),
				Actions.moveTo(0, Config.ADVERT_WIDTH,0.2f)));
		stage.addActor(gameGroup);
	}	
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// A new stage is built on every show, and the last one is released. All sizes and
		// positions in this class are in its 480x800 units.
		if(stage != null)
			stage.dispose();
		// Stage coordinates are fixed, independent of the window size, and resize() is left empty.
		stage = new Stage(480,800,false);
		resource = LoadResource.getInstance();
		music = resource.getMusic();
		atlas = resource.getAtlas();
		gameAtlas = resource.getGameAtlas();
		// Must follow the atlas load because the dialog buttons use its regions; initListener
		// needs the new stage.
		initPauseDialog();
		initListener();
		try {
			// Menu music is stopped. Game music loops only if the stored preference allows sound,
			// and any music exception is ignored.
			if (music.getMenuBg() != null)
				music.getMenuBg().stop();
			if (Config.musicPreferences.getBoolean("isSoundPlay", true)
					&& music.getGameBg() != null) {
				music.getGameBg().setLooping(true);
				music.getGameBg().play();
			}
		} catch (Exception e) {
		}
	}

	private void initPauseDialog() {
		// Built hidden; the back key and pause() show it.
		pauseVisible = false;
		
		if(pauseDialog != null)
			pauseDialog.getStyle().titleFont.dispose();
		Window.WindowStyle ws = new Window.WindowStyle();  
        ws.titleFont = new BitmapFont();  
        ws.titleFontColor = Color.BLACK;  
        ws.background = new TextureRegionDrawable(atlas.findRegion("grayBg")); 
		pauseDialog = new Dialog("",ws);
		pauseDialog.setWidth(480);
		pauseDialog.setHeight(800);
		
		ImageButton menuImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("menu")),
				new TextureRegionDrawable(atlas.findRegion("menuDown")));
		menuImageButton.setPosition(190, 550);
		menuImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if(music.getGameBg() != null ){
					try {
						music.getGameBg().stop();
					} catch (Exception e) {
					}
				}
				fruitLegengGame.setScreen(fruitLegengGame.mainScreen);
			}
		});
		ImageButton resumeImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("resume")),
				new TextureRegionDrawable(atlas.findRegion("resumeDown")));
		resumeImageButton.setPosition(190, 450);
		resumeImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Resuming restarts the tick timer and resets startTime so the pause is not
				// deducted from the clock.
				tickTimer.start();
				isPause = false;
				startTime = System.currentTimeMillis();
				pauseDialog.hide();
				pauseVisible = false;
			}
		});
		ImageButton restartImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("restart")),
				new TextureRegionDrawable(atlas.findRegion("restartDown")));
		restartImageButton.setPosition(190, 350);
		restartImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				fruitLegengGame.gameScreen.setLevel(level);
				fruitLegengGame.gameScreen.setNewGame(true);
				fruitLegengGame.gameScreen.setPause(false);
				fruitLegengGame.setScreen(fruitLegengGame.gameScreen);
			}
		});
		
		ImageButton quitImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("quit")),
				new TextureRegionDrawable(atlas.findRegion("quitDown")));
		quitImageButton.setPosition(190, 250);
		quitImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Quit exits the whole application.
				Gdx.app.exit();
			}
		});
		pauseDialog.addActor(menuImageButton);
		pauseDialog.addActor(restartImageButton);
		pauseDialog.addActor(quitImageButton);
		pauseDialog.addActor(resumeImageButton);
	}

	private void initListener() {
		InputMultiplexer input = new InputMultiplexer();
		// A multiplexer with no children is used only to catch the back key. Its super.keyDown
		// finds no processor and returns false, so the key still reaches the stage added after it.
		input.addProcessor(new InputMultiplexer(){
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					// While the round runs, back toggles pause, stopping or restarting the tick
					// timer; after game over it returns to the main screen.
					if (!isGameOver) {
						if (pauseVisible) {
							tickTimer.start();
							isPause = false;
							startTime = System.currentTimeMillis();
							pauseDialog.hide();
							pauseVisible = false;
						} else {
							tickTimer.stop();
							isPause = true;
							pauseDialog.show(stage);
							pauseVisible = true;
						}
					}else {
						fruitLegengGame.setScreen(fruitLegengGame.mainScreen);
					}
				}
				return super.keyDown(keycode);
			}
		});
		input.addProcessor(stage);
		Gdx.input.setInputProcessor(input);
		// Catching the back key keeps Android from handling it, so these handlers get it instead.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		// After game over there is no countdown to freeze, so the pause dialog is not shown.
		if(isGameOver)
			return;
		// Pausing freezes the clock, stops the warning timer and shows the pause dialog; the
		// player must then choose an option in it.
		Gdx.input.setCatchBackKey(true);
		if (music.getGameBg() != null) {
			try {
				music.getGameBg().pause();
			} catch (Exception e) {
			}
		}
		isPause = true;
		tickTimer.stop();
		pauseDialog.show(stage);
		pauseVisible = true;
	}

	@Override
	public void resume() {
		if(isGameOver)
			return;
		// Music returns only if sound is switched on.
		if (GameGroup.isSound() && music.getGameBg() != null){
			try {
				music.getGameBg().play();
			} catch (Exception e) {
			}
		}
		// The countdown stays stopped behind the pause dialog that pause() showed, until the
		// player resumes it there.
		if(pauseVisible)
			return;
		isPause = false;
		startTime = System.currentTimeMillis();
		tickTimer.start();
	}

	@Override
	public void dispose() {
		// Only the stage is released here.
		stage.dispose();
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Must be set before setNewGame(true), since the next render builds the board from this level.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isNewGame() {
		return isNewGame;
	}

	/**
	 * A true value makes the next render() rebuild the background, board and timer for the current
	 * level.
	 */
	public void setNewGame(boolean isNewGame) {
		this.isNewGame = isNewGame;
	}

	public boolean isPause() {
		return isPause;
	}

	/**
	 * Pausing this way does not stop the tick timer; only render's countdown checks this flag.
	 */
	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

}
