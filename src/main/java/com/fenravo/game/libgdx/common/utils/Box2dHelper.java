/*
 * Runs drop animations for scene2d actors with a Box2D world. drop turns an actor's pixel position
 * into a dynamic body with a start velocity and queues it. Each frame, draw steps the world and
 * copies every body's position back onto its actor. checkCompleted then removes any entry whose
 * actor has fallen below its destinationY, after firing its callback. The world, renderer, camera
 * and queue live in one lazily built instance, and dispose clears it so the next getInstance
 * builds a fresh one.
 */
package com.fenravo.game.libgdx.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

public class Box2dHelper {

	/** 地图放大的比例, 1米 = 40像素 */
	public static float WORLD_ACTOR_RATE = 40;

	/** 实例 */
	private static Box2dHelper instance;

	public static interface DropCallback {
		public void callback( Object data );// objData -> actor
	}

	/**
	 * One queued drop: velocities are in metres per second, destinationY and the actor's position
	 * are in pixels, rotate is degrees added each frame, and body is set by drop.
	 */
	public static class DropModel {
		Actor actor;
		float velocityX;
		float velocityY;
		float destinationY;
		float rotate;
		Body body;
		DropCallback callback;

		public Actor getActor() {
			return actor;
		}

		public void setActor( Actor actor ) {
			this.actor = actor;
		}

		public float getVelocityX() {
			return velocityX;
		}

		public void setVelocityX( float velocityX ) {
			this.velocityX = velocityX;
		}

		public float getVelocityY() {
			return velocityY;
		}

		public void setVelocityY( float velocityY ) {
			this.velocityY = velocityY;
		}

		public float getDestinationY() {
			return destinationY;
		}

		public void setDestinationY( float destinationY ) {
			this.destinationY = destinationY;
		}

		public float getRotate() {
			return rotate;
		}

		public void setRotate( float rotate ) {
			this.rotate = rotate;
		}

		public Body getBody() {
			return body;
		}

		public void setBody( Body body ) {
			this.body = body;
		}

		public DropCallback getCallback() {
			return callback;
		}

		public void setCallback( DropCallback callback ) {
			this.callback = callback;
		}
	}

	private List<DropModel> dropList = new ArrayList<DropModel>();

	private OrthographicCamera camera;
	private Box2DDebugRenderer renderer;
	private World world;

	/** 构造函数 */
	private Box2dHelper() {
		// 相机
		camera = new OrthographicCamera( 48, 32 );
		// The camera spans 48 by 32 world units centred at (0, 15) and is used only by the debug
		// renderer.
		camera.position.set( 0, 15, 0 );

		renderer = new Box2DDebugRenderer();
		// Gravity is 40 metres per second squared downward, and the second argument lets resting
		// bodies sleep.
		world = new World( new Vector2( 0, -40 ), true );
	}

	public static synchronized Box2dHelper getInstance() {
		if ( instance == null ) {
			instance = new Box2dHelper();
		}

		return instance;
	}

	public void drop( DropModel dropModel ) {
		BodyDef bodyDef = new BodyDef();
		// Pixels become metres by dividing by WORLD_ACTOR_RATE, so an actor at (200, 400) pixels
		// starts its body at (5, 10).
		bodyDef.position.set( dropModel.getActor().getX()
				/ WORLD_ACTOR_RATE, dropModel.getActor().getY()
				/ WORLD_ACTOR_RATE );
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		Body body = world.createBody( bodyDef );

		float vel_x = dropModel.getVelocityX();
		float vel_y = dropModel.getVelocityY();
		// m/s
		body.setLinearVelocity( vel_x, vel_y );

		dropModel.setBody( body );
		dropList.add( dropModel );
	}

	public void draw() {
		// step
		if ( dropList != null && !dropList.isEmpty() ) {
			// Steps by the frame's delta time with three velocity and three position iterations;
			// nothing steps while the queue is empty.
			world.step( Gdx.app.getGraphics().getDeltaTime(), 3, 3 );

			// renders the contents of our world and debug lines
			camera.update();
			renderer.render( world, camera.combined );
			for ( int i = 0, end = dropList.size(); i < end; i++ ) {
				DropModel dropModel = dropList.get( i );

				Actor actor = dropModel.getActor();
				Body body = dropModel.getBody();

				// Metres go back to pixels, so a body at (5, 9.5) puts the actor at (200, 380).
				actor.setPosition( body.getPosition().x * WORLD_ACTOR_RATE,
						body.getPosition().y * WORLD_ACTOR_RATE );

				// rotateAction
				if ( dropModel.getRotate() != 0 ) {
					actor.setOriginX( actor.getWidth() / 2 );
					actor.setOriginY( actor.getHeight() / 2 );

					// A new rotateBy action is added every frame about the actor's centre, so a
					// rotate of 5 turns it 5 degrees per drawn frame.
					actor.addAction( Actions.rotateBy( dropModel.getRotate() ) );
				}

			}
		}

		// Runs every frame, even when the queue is empty and nothing stepped.
		checkCompleted();
	}

	private void checkCompleted() {
		for ( int i = 0; i < dropList.size(); i++ ) {
			DropModel dropModel = dropList.get( i );

			Actor actor = dropModel.getActor();
			Body body = dropModel.getBody();
			float destinationY = dropModel.getDestinationY();
			// The comparison is in pixels, and the callback gets the actor before its body is
			// destroyed and the actor leaves its stage.
			if ( actor.getY() < destinationY ) {
				if ( dropModel.getCallback() != null ) {
					dropModel.getCallback().callback( actor );
				}

				// delete
				world.destroyBody( body );
				actor.remove();

				// dropList.remove; the next entry moves into index i, so i is checked again
				dropList.remove( i-- );
			}
		}
	}

	public synchronized void dispose() {
		// physics
		if ( world != null ) {
			world.dispose();
			world = null;
		}

		if ( renderer != null ) {
			renderer.dispose();
			renderer = null;
		}
		camera = null;
		instance = null;
	}

}
