package syneren.santa.com;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.revmob.RevMob;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity {

	private RevMob revmob;
	/**
	 * Created with maxStreams 1, so starting a new sound stops the one still playing.
	 */
	SoundPool sp; // ссылка на экземпляр

	List<Integer> sounds;  // Список звуков

	Random rnd; // генератор случайных чисел

	int clickcount; // Количество нажатий

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		rnd = new Random(); // создаем генератор
		// создаем экземпляр RevMob API
		revmob = RevMob.start(this, "YOUR_REVMOB_APP_ID");
		// показываем окно
		revmob.showFullscreen(this);

		// Список звуков
		sounds = new ArrayList<Integer>();

		// Создание SoundPool
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// Each load returns a sound ID, not the resource ID; play() needs these IDs. Loading is
		// asynchronous, so a tap right after start may play nothing.
		sounds.add(sp.load(this, R.raw.hoho, 1));
		sounds.add(sp.load(this, R.raw.newyear, 1));
		sounds.add(sp.load(this, R.raw.santahere, 1));
		sounds.add(sp.load(this, R.raw.xmas, 1));
		sounds.add(sp.load(this, R.raw.zwei, 1));

	}

	@Override
	protected void onDestroy() {
		sp.release();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	public void playSound(View v) {

		// Every tenth tap resets the count to 0 and shows the fullscreen ad, and the sound still
		// plays on that tap.
		clickcount = clickcount + 1;
		// проверка - если 10 раз нажали кнопку
		if (clickcount >= 10) {
			// сброс счетчика кликов
			clickcount = 0;
			// показываем окно rev mob
			revmob.showFullscreen(this);
		}
		// мы воспроизводим один из звуков рандомным образом
		sp.play(sounds.get(rnd.nextInt(sounds.size())), 1, 1, 1, 0, 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The ad is shown but the event is still passed on, so Back also closes the activity as
		// usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			revmob.showFullscreen(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
