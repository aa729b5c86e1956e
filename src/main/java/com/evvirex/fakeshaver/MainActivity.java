package com.evvirex.fakeshaver;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.io.IOException;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public class MainActivity extends AppCompatActivity {

    /**
     * -1 means nothing has been paused yet; 0 or 1 is the index of the last paused player, which
     * the next touch resumes.
     */
    private int soundPlaying = -1;
    MediaPlayer[] sound = {null, null};
    AssetFileDescriptor descriptor;
    Vibrator vibrator;

    public static AdView mAdView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //set child directed
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .build();
        // The child-directed tag is set before loadAd so that the ad request carries it.
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, initializationStatus -> {});

        //Ejecutar Admob
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Recuperar la visual de la máquina
        final ImageView imagen = findViewById(R.id.maquina);
        //Recuperar el motor de vibración de la tablet
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //Definir la animación que hará temblar la imagen de la máquina
        Animation animation = new TranslateAnimation(0, 5, 0, 0);
        // Each move lasts 20 ms and reverses, so one 0 to 5 pixel and back shake takes 40 ms and
        // repeats until clearAnimation.
        animation.setDuration(20);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        animation.setRepeatCount(TranslateAnimation.INFINITE);

        //Creamos dos reproductores de audio que se encadenan entre sí
        sound[0] = MediaPlayer.create(this, R.raw.shave);
        sound[1] = MediaPlayer.create(this, R.raw.shave);
        // The descriptor is opened once and shared by both completion listeners to reload the same
        // resource.
        descriptor = getResources().openRawResourceFd(R.raw.shave);
        sound[0].setNextMediaPlayer(sound[1]);
        // When a player finishes, it is reset and reloaded from the same raw resource, then queued
        // again behind the other player, so the two keep alternating without a gap for as long as
        // the sound runs.
        sound[0].setOnCompletionListener(mp -> {
            boolean assign = true;
            // Reset returns the player to the idle state, which setDataSource needs before it
            // accepts a new source.
            mp.reset();
            // This retries until both setDataSource and prepare succeed, so the player is always
            // prepared before it is chained again.
            while (assign)
                try {
                    mp.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(), descriptor.getLength());
                    mp.prepare();
                    assign = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // sound[1] is playing now, so this queues the freshly prepared sound[0] to follow it.
            sound[1].setNextMediaPlayer(sound[0]);
        });
        sound[1].setOnCompletionListener(mp -> {
            boolean assign = true;
            mp.reset();
            while (assign)
                try {
                    mp.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(), descriptor.getLength());
                    mp.prepare();
                    assign = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            sound[0].setNextMediaPlayer(sound[1]);
        });

        //Definir reacción táctil
        imagen.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //Activamos el 1º si ninguno de los audios ha sonado aún, o si el 1º fue el último pausado
                    if (soundPlaying == -1 || soundPlaying == 0) {
                        sound[0].start();
                    //Reanudamos el 2º si fue el último pausado
                    }else
                        if (soundPlaying == 1)
                            sound[1].start();
                    //Activamos la vibración
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                        vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 4000, 0}, 1));
                    else
                        vibrator.vibrate(100000);
                    //Activamos el movimiento de la imagen
                    imagen.startAnimation(animation);
                    //Cambiar la imagen de la máquina
                    imagen.setImageResource(R.drawable.clipper_on);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    //Pausa el que esté en reproduccion
                    if (sound[0].isPlaying()){
                        sound[0].pause();
                        //memoriza el sonido en reproduccion para reanudar en el mismo punto
                        soundPlaying = 0;
                    }
                    // If both report playing, this check runs last, so soundPlaying ends up as 1.
                    if (sound[1].isPlaying()){
                        sound[1].pause();
                        soundPlaying = 1;
                    }
                    //Paramos la vibración
                    vibrator.cancel();
                    //Paramos el temblor de la imagen
                    imagen.clearAnimation();
                    imagen.setTranslationX(0);
                    //Cambiar la imagen de la máquina
                    imagen.setImageResource(R.drawable.clipper);
                    break;
            }

            //Para que el onTouchListener siga escuchando
            return true;
        });
    }

    @Override
    protected void onPause() {
        //Pausa el que esté en reproduccion
        if (sound[0].isPlaying()){
            sound[0].pause();
            //memoriza el sonido en reproduccion para reanudar en el mismo punto
            soundPlaying = 0;
        }
        if (sound[1].isPlaying()){
            sound[1].pause();
            soundPlaying = 1;
        }
        vibrator.cancel();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        sound[0].release();
        sound[1].release();
        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
