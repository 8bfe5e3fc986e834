/*
 * Lists songs offered for download, fetches missing ones through the listener, and previews a
 * trimmed part of a downloaded song through one MediaPlayer shared by every row. A song counts as
 * downloaded when its file exists under GlobalDef.FOLDER_AUDIO, checked again on every bind. A row
 * tap either plays a downloaded song, or marks a missing one loading and calls onPlayRequested so
 * other code can fetch it and report progress through a holder's setProgress. selectedIndex and
 * playing live in the adapter and are shared by the holders. An optional MusicOnlineFragment can
 * refuse taps while it is busy or offline, and the static playbackBlocked flag stops any row from
 * starting playback. The row at position 2 hosts one shared native ad view.
 */
package app.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Music;
import com.LorriLor.VideoSlideshow.ui.fragment.MusicOnlineFragment;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.videomaker.videoslideshow.videoeditor.R;

import app.ads.AdLayoutInflater;

import app.effects.ViewUtils;

import common.AdHeight;
import common.callback.AdListener;
import common.callback.AdType;

import common.util.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

import ads.sdk.core.AdsManager;

public class OnlineMusicAdapter extends RecyclerView.Adapter<OnlineMusicAdapter.OnlineViewHolder> {
    private Context context;
    private List<Music> musicList;
    /**
     * Position of the selected row, or -1. It is set on tap even while that song is still
     * downloading, and both playSegment and the add button build the file path from it.
     */
    private int selectedIndex = -1;
    private OnlineMusicListener listener;
    private MediaPlayer player;
    private Handler handler;
    /**
     * Adapter-wide flag, not per row: whether the shared player is meant to be playing, whichever
     * row started it.
     */
    private boolean playing;
    /**
     * A single native ad view, inflated on the first bind of position 2 and afterwards moved
     * between holders.
     */
    private LinearLayout adView = null;
    // while set, rows do not start playback
    public static boolean playbackBlocked;
    /**
     * Computed once when the class loads, so every instance of this adapter shares one ad request
     * tag.
     */
    private static final String adRequestTag = System.currentTimeMillis() + "223";
    /**
     * Optional; when null, the busy and network checks in the row click are skipped.
     */
    private MusicOnlineFragment fragment = null;

    public interface OnlineMusicListener {
        void onSongSelected(int index);
        /**
         * path is the expected local file of the selected song; start and end come from the trim
         * view, in the same units as the trim view's times.
         */
        void onAddSong(int index, String path, int start, int end);
        /**
         * Called for a song not yet on disk, after its row has been marked loading and playback
         * paused.
         */
        void onPlayRequested(int index);
    }

    public void setListener(OnlineMusicListener listener) {
        this.listener = listener;
    }

    public void setFragment(MusicOnlineFragment fragment) {
        this.fragment = fragment;
    }

    public OnlineMusicAdapter(Context context, List<Music> musicList) {
        this.context = context;
        this.musicList = musicList;
        player = new MediaPlayer();
        handler = new Handler();
    }

    @NonNull
    @Override
    public OnlineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_music, parent, false);
        return new OnlineViewHolder(view);
    }

    // The native ad is shown only in the row at position 2
    private void showAd(final int position, final OnlineViewHolder holder) {
        if (holder == null) return;
        if (position == 2) {
            // The first bind of row 2 inflates the view and requests an ad; the view joins the row
            // only in onAdLoaded. The ad calls cast the context to Activity, so the adapter needs
            // an Activity context.
            if (adView == null) {
                adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_ad_advanced, null);
                AdListener listener = new AdListener() {
                    @Override
                    public void onAdLoaded(AdType ad) {
                        // The captured holder may show another row by now; row 2's next bind then
                        // attaches the ad.
                        if (holder.getAdapterPosition() != 2) {
                            // Rebinding row 2 now takes the else branch, since adView is set, and
                            // attaches the ad to whichever holder shows row 2.
                            notifyItemChanged(2);
                            return;
                        }
                        // A View can have only one parent and addView throws if it already has
                        // one, so it is detached first.
                        ViewParent parent = adView.getParent();
                        if (parent != null)
                            ((ViewGroup) parent).removeView(adView);
                        holder.adContainer.addView(adView);
                        holder.adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                };
                // Without permission to show ads, adView stays inflated but empty and nothing is
                // requested.
                if (AdsManager.getInstance().canShowAds())
                    AdsManager.getInstance().loadNativeAd((Activity) context, adView, AdLayoutInflater.inflateAdmobInstall100dp((Activity) context), AdLayoutInflater.inflateFacebookNative((Activity) context), AdHeight.HEIGHT_100DP, listener, adRequestTag);
            } else {
                ViewParent parent = adView.getParent();
                if (parent != null)
                    ((ViewGroup) parent).removeView(adView);
                holder.adContainer.addView(adView);
                holder.adContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Recycled holders may still carry the ad from row 2, so other rows clear and hide the
            // container.
            holder.adContainer.removeAllViews();
            holder.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return musicList != null ? musicList.size() : 0;
    }

    @Override
    public void onBindViewHolder(OnlineViewHolder holder, int position) {
        // Content first, then the ad container, so each bind also settles whether this holder
        // shows the ad.
        holder.bind(musicList.get(position));
        showAd(position, holder);
    }

    public void loadAd() {
        AdsManager.getInstance().loadAd(adRequestTag);
    }

    /**
     * Stops only a playing player, then releases it and resets selectedIndex; the Music flags are
     * left as they are.
     */
    public void release() {
        if (player != null) {
            if (playing) {

                stopCurrent();

            }
            player.release();
            selectedIndex = -1;
        }
        playing = false;
    }

    /**
     * Used by release and by each holder's stopPlayback; stop throws IllegalStateException in
     * player states where stopping is invalid, and that is caught so callers carry on.
     */
    private void stopCurrent() {
        if (player != null) {

            try {

                player.stop();

            } catch (IllegalStateException e) {

                e.printStackTrace();

            }

        }

    }

    /**
     * Clicks read getAdapterPosition when they happen, so they act on the row this recycled holder
     * shows now.
     */
    public class OnlineViewHolder extends RecyclerView.ViewHolder implements CustomTrimView.OnTrimListener {
        LinearLayout songContainer, adContainer;
        ImageView downloadIcon, playButton, diskImage;
        CircularProgressBar progressBar;
        TextView durationText, nameText, addButton;
        RelativeLayout detailLayout;
        CustomTrimView trimView;

        OnlineViewHolder(View itemView) {
            super(itemView);
            durationText = itemView.findViewById(R.id.tvTime);
            nameText = itemView.findViewById(R.id.tvName);
            addButton = itemView.findViewById(R.id.tvAdd);
            playButton = itemView.findViewById(R.id.imgPlay);
            detailLayout = itemView.findViewById(R.id.rlDetailMusic);
            songContainer = itemView.findViewById(R.id.llContainer);
            trimView = itemView.findViewById(R.id.trimView);
            downloadIcon = itemView.findViewById(R.id.imgDownMusic);
            progressBar = itemView.findViewById(R.id.circularProgress);
            diskImage = itemView.findViewById(R.id.iv_disk);
            adContainer = itemView.findViewById(R.id.linear_ad_music_online);

            ViewUtils.resizeSquare(diskImage, 64);
            ViewUtils.resizeSquare(downloadIcon, 64);
            ViewUtils.resizeSquare(playButton, 64);
            trimView.setOnTrimListener(this);

            ImageLoader.setOnViewClick(addButton, (v, event) -> {
                if (listener != null) {

                    // With nothing selected the tap is ignored.
                    if (selectedIndex == -1) return;

                    // The add button shows only on the selected, downloaded row (see bind), so the
                    // path and the reported position normally refer to the same song.
                    String songPath = GlobalDef.FOLDER_AUDIO + musicList.get(selectedIndex).getAudioFileName();
                    listener.onAddSong(getAdapterPosition(), songPath, trimView.getTimeStart(), trimView.getTimeEnd());

                }
            });

            songContainer.setOnClickListener(v -> {
                // While the fragment is busy every row tap only shows a notice.
                if (fragment != null && fragment.isBusy()) {
                    fragment.showBusyNotice();
                    return;
                }
                // isDownload was set by the last bind from the file's existence. Downloaded songs
                // play from disk; others are requested from the listener.
                if (musicList.get(getAdapterPosition()).isDownload()) {
                    if (selectedIndex == -1) {

                        // setDownload(true) repeats what bind found; the pause icon is set now,
                        // and playSegment sets it again once playback starts.
                        musicList.get(getAdapterPosition()).setSelect(true);
                        musicList.get(getAdapterPosition()).setLoading(false);
                        musicList.get(getAdapterPosition()).setDownload(true);
                        notifyItemChanged(getAdapterPosition());
                        selectedIndex = getAdapterPosition();
                        playButton.setImageResource(R.drawable.ic_pause_music);
                        playSegment(0, musicList.get(selectedIndex).getDuration());

                    } else if (selectedIndex != getAdapterPosition()) {

                        // Unmark the old row and mark this one, rebind both, then stop the old
                        // song. That also drops its pending auto-pause. Only then set
                        // selectedIndex so playSegment loads this row's file.
                        musicList.get(selectedIndex).setSelect(false);
                        musicList.get(selectedIndex).setLoading(false);
                        musicList.get(getAdapterPosition()).setSelect(true);
                        musicList.get(getAdapterPosition()).setLoading(false);
                        musicList.get(getAdapterPosition()).setDownload(true);
                        notifyItemChanged(selectedIndex);
                        notifyItemChanged(getAdapterPosition());
                        stopPlayback();
                        selectedIndex = getAdapterPosition();
                        playSegment(0, musicList.get(selectedIndex).getDuration());

                    } else {

                        // Same row: pause if playing, otherwise restart the whole song from 0
                        // rather than resuming where it stopped.
                        if (playing) {

                            pausePlayback();

                        } else {

                            playSegment(0, musicList.get(selectedIndex).getDuration());

                        }

                    }

                } else {

                    // The network check applies only to songs that still need downloading.
                    if (fragment != null &&!fragment.isNetworkAvailable()) {
                        fragment.showNetworkError();
                        return;
                    }

                    // Marking the row loading makes bind show the progress bar and hide the
                    // download icon. The row's select flag is not set here, so it stays collapsed.
                    if (selectedIndex == -1) {

                        musicList.get(getAdapterPosition()).setLoading(true);
                        notifyItemChanged(getAdapterPosition());

                    } else if (selectedIndex != getAdapterPosition()) {

                        // Switching from another row clears that row's selection and loading state
                        // before this one starts loading.
                        musicList.get(selectedIndex).setLoading(false);
                        musicList.get(selectedIndex).setSelect(false);
                        musicList.get(getAdapterPosition()).setLoading(true);
                        notifyItemChanged(selectedIndex);
                        notifyItemChanged(getAdapterPosition());


                    } else {

                        musicList.get(getAdapterPosition()).setLoading(true);
                        notifyItemChanged(getAdapterPosition());

                    }

                    if (listener != null) {

                        // Any current preview pauses before the row is handed to the listener for
                        // fetching; both happen only when a listener is set.
                        pausePlayback();
                        listener.onPlayRequested(getAdapterPosition());

                    }

                    // selectedIndex now points at the downloading row. A later tap on it, once a
                    // bind has seen the file, takes the same-row branch and plays the song from 0.
                    selectedIndex = getAdapterPosition();

                }

                if (listener != null) {

                    // Reached on both branches, so the listener also hears about rows that are
                    // still downloading.
                    listener.onSongSelected(selectedIndex);

                }

            });
            // Not tied to this holder's row: when nothing plays, it replays the selected song from
            // 0, whichever row that is, and changes only this holder's icon.
            playButton.setOnClickListener(v -> {
                if (playing) {

                    pausePlayback();

                } else {

                    if (selectedIndex != -1) {

                        playSegment(0, musicList.get(selectedIndex).getDuration());

                        showPauseIcon();

                    }

                }

            });
        }

        void bind(Music song) {
            durationText.setText(song.getDurationText());
            nameText.setText(song.getName());
            trimView.setDuration(song.getDuration());
            progressBar.setVisibility(song.isLoading() ? View.VISIBLE : View.GONE);
            // Progress restarts at 0 on each bind, because a recycled holder may have shown
            // another song's download.
            progressBar.setProgress(0f);
            playButton.setImageResource(song.isSelect() ? R.drawable.ic_pause_music : R.drawable.ic_play_music);

            String path = GlobalDef.FOLDER_AUDIO + song.getAudioFileName();

            File file = new File(path);

            // The download flag is recomputed from the file on disk each time, so a finished
            // download shows once the row is rebound.
            song.setDownload(file.exists());

            // Expanded only when downloaded and selected. Example: a row that is loading but not
            // on disk stays collapsed, shows the progress bar and hides the download icon.
            if (song.isDownload() && song.isSelect()) {

                addButton.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
                diskImage.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.GONE);

            } else {

                addButton.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                diskImage.setVisibility(View.GONE);
                durationText.setVisibility(View.VISIBLE);

                diskImage.setAnimation(null);

            }

            // The download icon shows only when the song is neither on disk nor loading.
            if (!song.isDownload() && !song.isLoading()) {

                downloadIcon.setVisibility(View.VISIBLE);

            } else {

                downloadIcon.setVisibility(View.GONE);

            }
        }

        /**
         * Updates this holder's bar, so the value appears on whichever row the holder is bound to
         * at that moment.
         */
        public void setProgress(int progress) {
            if (progressBar != null) {

                progressBar.setProgress(progress);

            }
        }

        /**
         * With no selection recorded it clears this holder's own row. Otherwise it clears the
         * selected row, which may be another one, and resets selectedIndex; playback stops either
         * way.
         */
        public void clearSelection() {
            if (selectedIndex == -1) {

                musicList.get(getAdapterPosition()).setSelect(false);
                musicList.get(getAdapterPosition()).setLoading(false);
                notifyItemChanged(getAdapterPosition());
                stopPlayback();
            } else {
                musicList.get(selectedIndex).setSelect(false);
                musicList.get(selectedIndex).setLoading(false);
                notifyItemChanged(selectedIndex);
                stopPlayback();
                selectedIndex = -1;
            }
        }

        void pausePlayback() {
            // Cleared first, and pending callbacks removed, so no queued auto-pause acts after a
            // manual pause.
            playing = false;
            handler.removeCallbacksAndMessages(null);
            pausePlayer();
            playButton.setImageResource(R.drawable.ic_play_music);

            diskImage.setAnimation(null);
        }

        private void pausePlayer() {

            if (player != null) {

                try {

                    // Pauses only a running player; an IllegalStateException from an invalid
                    // player state is caught.
                    if (player.isPlaying())
                        player.pause();

                } catch (IllegalStateException e) {

                    e.printStackTrace();

                }

            }

        }

        private void showPauseIcon() {

            playButton.setImageResource(R.drawable.ic_pause_music);

        }

        /**
         * After stop the player needs reset and prepare again, which playSegment does; removing
         * callbacks keeps an old auto-pause from firing.
         */
        private void stopPlayback() {
            stopCurrent();
            handler.removeCallbacksAndMessages(null);
            playing = false;
            playButton.setImageResource(R.drawable.ic_play_music);

            diskImage.setAnimation(null);
        }

        void playSegment(int start, int end) {
            // While the static flag is set, no row in any instance of this adapter starts
            // playback, and playing and the icon stay as they were.
            if (playbackBlocked) {

                return;

            }

            // reset returns the player to idle so a new data source can be set; prepare then runs
            // synchronously.
            player.reset();

            try {

                String path = "";

                // The path comes from the selected row and stays empty when nothing is selected.
                if (selectedIndex != -1) {

                    path = GlobalDef.FOLDER_AUDIO + musicList.get(selectedIndex).getAudioFileName();

                }

                player.setDataSource(path);
                player.prepare();
                player.seekTo(start * 1000);
                player.start();
                // pause once the trimmed segment has played
                handler.postDelayed(() -> {
                    if (playing) {
                        pausePlayback();
                    }
                }, (end - start) * 1000);
                playing = true;
                playButton.setImageResource(R.drawable.ic_pause_music);

            } catch (IOException e) {

                // On IOException neither playing nor the icon changes.
                e.printStackTrace();

            }

        }

        @Override
        public void onTrimChanged(int start, int end) {
            // Stopping first removes the old segment's auto-pause before playSegment posts one for
            // the new range.
            stopPlayback();
            playSegment(start, end);
        }
    }

}
