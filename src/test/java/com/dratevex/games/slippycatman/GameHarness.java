/*
 * Runs CatmanMain with no display for tests. The first harness mocks GL20, builds a
 * HeadlessApplication to provide Gdx.app, and then swaps in a mocked 960x540 backend; later
 * harnesses reuse all of that. The harness is also the game's handler and records each call as a
 * string. Input helpers turn stage points into screen points for the current processor. Reflection
 * helpers read and write private fields anywhere up the class chain.
 */
package com.dratevex.games.slippycatman;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.StageGame;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs CatmanMain headless with a GL mock, a fixed frame time of 1/60 s, a recording handler and
 * input sent through the screen's own input processor.
 */
class GameHarness implements Ihandler {
	static final float FRAME = 1 / 60f;
	final List<String> messages = new ArrayList<String>();
	CatmanMain main;

	/**
	 * Static, so the headless application and mocks are built once for all harnesses in this class
	 * loader.
	 */
	private static boolean headless;

	private static void mockGL() {
		GL20 gl = mock(GL20.class);
		// Non-zero ids, plus a 1 written into the status buffer, make every shader compile and
		// program link check pass.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
	}

	/** Graphics, input, files and audio that work with no display or device. */
	private static void mockBackend() {
		Graphics graphics = mock(Graphics.class);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		when(graphics.getWidth()).thenReturn(960);
		when(graphics.getBackBufferWidth()).thenReturn(960);
		when(graphics.getHeight()).thenReturn(540);
		when(graphics.getBackBufferHeight()).thenReturn(540);
		Gdx.graphics = graphics;
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		// Holds the processor the screen installs, so the touch and key helpers can reach the
		// screen's stage.
		Gdx.input = new MockInput() {
			private InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
	}

	/** A new game on fresh saved data, run until the title screen shows. */
	GameHarness() {
		this(true);
	}

	GameHarness(boolean clearData) {
		if (!headless) {
			headless = true;
			mockGL();
			new HeadlessApplication(new ApplicationAdapter() {
			});
			// Runs after the headless application is built, so these objects replace the backend
			// objects it installed.
			mockBackend();
		}
		// Each harness gets a fresh Net mock, so network calls do nothing and return defaults.
		Gdx.net = mock(Net.class);
		// Saved data lives in the meauww3 preferences; clearing is optional, but flushing happens
		// either way.
		if (clearData) Gdx.app.getPreferences("meauww3").clear();
		Gdx.app.getPreferences("meauww3").flush();
		start(new CatmanMain(this));
	}

	/** Creates a game that a platform's launcher made, as the platform would. */
	GameHarness(CatmanMain main) {
		// Gdx.app already belongs to the platform launcher here, so only GL and the backend are
		// replaced.
		mockGL();
		mockBackend();
		start(main);
	}

	private void start(CatmanMain main) {
		this.main = main;
		main.create();
		// Renders until the title screen shows and gives up silently after 2000 frames; the 2 ms
		// pause between frames spreads them over real time.
		for (int i = 0; i < 2000 && !(main.getScreen() instanceof Intro); i++) {
			main.render();
			sleep();
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	StageGame screen() {
		return (StageGame) main.getScreen();
	}

	void frames(float seconds) {
		// Renders round(seconds / FRAME) times: 0.5 s is 30 frames, and FRAME * 2 is 2.
		for (int i = 0; i < Math.round(seconds / FRAME); i++)
			main.render();
	}

	/** From the title to the start screen, with the coins given. */
	LevelStart toLevelStart(int coins) {
		// Coins are added before the tap on the screen's centre leaves the title; the cast fails
		// if another screen shows 0.5 s later.
		CatmanMain.addCoins(coins);
		tap(screen().getWidth() / 2, screen().getHeight() / 2);
		frames(0.5f);
		return (LevelStart) screen();
	}

	Level toLevel() {
		click(find(ImageButton.class, "play"));
		return (Level) screen();
	}

	Stage stage() {
		return get(screen(), "stage");
	}

	void touchDown(float x, float y) {
		// The stage works in its own coordinates and the processor takes screen ones, so each
		// point is converted first.
		Vector2 p = stage().stageToScreenCoordinates(new Vector2(x, y));
		Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
	}

	void touchUp(float x, float y) {
		Vector2 p = stage().stageToScreenCoordinates(new Vector2(x, y));
		Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/** A tap at a point of the stage. */
	void tap(float x, float y) {
		touchDown(x, y);
		touchUp(x, y);
	}

	void click(Actor actor) {
		// Taps the actor's centre, converted to stage coordinates.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(p.x, p.y);
	}

	void key(int keycode) {
		Gdx.input.getInputProcessor().keyDown(keycode);
		Gdx.input.getInputProcessor().keyUp(keycode);
	}

	/** The first actor of the type on the stage whose field holds it as name; null name matches any. */
	@SuppressWarnings("unchecked")
	<T extends Actor> T find(Class<T> type, String fieldName) {
		// A field that holds null also matches any actor of the type.
		Object wanted = fieldName == null ? null : get(screen(), fieldName);
		Array<Actor> all = new Array<Actor>();
		// Actors are gathered depth first, with each group before its children.
		collect(stage().getRoot(), all);
		for (Actor a : all)
			if (type.isInstance(a) && (wanted == null || a == wanted)) return (T) a;
		return null;
	}

	private static void collect(Group group, Array<Actor> all) {
		for (Actor a : group.getChildren()) {
			all.add(a);
			if (a instanceof Group) collect((Group) a, all);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object obj, String name) {
		try {
			// A missing field ends in IllegalArgumentException from field.
			return (T) field(obj.getClass(), name).get(obj);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static void set(Object obj, String name, Object value) {
		try {
			field(obj.getClass(), name).set(obj, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class<?> c, String name) {
		// Starts at the object's own class and climbs, so fields declared in a superclass are
		// found, and a subclass field of the same name wins.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException(name);
	}

	@Override
	public void sendMessage(int message) {
		// Entries match the strings tests look for: a bare number here, and number and text
		// separated by spaces below.
		messages.add("" + message);
	}

	@Override
	public void sendMessage(int message, String str) {
		messages.add(message + " " + str);
	}

	@Override
	public void sendMessage(int message, int i) {
		messages.add(message + " " + i);
	}

	@Override
	public void sendMessage(int message, String s, long i) {
		messages.add(message + " " + s + " " + i);
	}

	@Override
	public void trackEvent(String eventName) {
		messages.add(eventName);
	}
}
