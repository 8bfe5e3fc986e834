/*
 * Lists on-device songs, lets the user pick one, and previews a trimmed part of it through one
 * MediaPlayer shared by every row. The chosen segment is then reported to a listener. The adapter
 * owns the player, the handler and two shared values: selectedIndex (the expanded row, or -1) and
 * playing. The holders read and write these, so at most one song plays at a time. A row tap goes
 * through selectSong, which updates the LocalSong select flags, asks RecyclerView to rebind the
 * affected rows, then starts, pauses or resumes playback. Trim changes restart playback on the new
 * segment, the row at position 2 also hosts one shared native ad view, and release stops and frees
 * the player.
 */
package app.music.adapter;

import android.annotation.SuppressLint;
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

import com.LorriLor.VideoSlideshow.model.LocalSong;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimView;
import com.videomaker.videoslideshow.videoeditor.R;

import app.ads.AdLayoutInflater;

import app.effects.ViewUtils;

import common.AdHeight;
import common.callback.AdListener;
import common.callback.AdType;

import common.util.ImageLoader;

import java.io.IOException;
import java.util.List;

import ads.sdk.core.AdsManager;

public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.LocalViewHolder> {
    private Context context;
    private List<LocalSong> songs;
    /**
     * Adapter position of the selected, expanded song, or -1 when none; playSegment picks the file
     * through it, so it must be set before playSegment runs.
     */
    private int selectedIndex = -1;
    private LocalMusicListener listener;
    /**
     * One player for the whole list; playSegment resets it before loading each song, and release
     * frees it.
     */
    private MediaPlayer player;
    /**
     * Holds only the auto-pause callback posted by playSegment and resumePlayback. Pause and stop
     * clear it, so a stale callback cannot pause a newer segment.
     */
    private Handler handler;
    /**
     * Adapter-wide flag, not per row: it says whether the shared player is meant to be playing,
     * whichever row started it.
     */
    private boolean playing;
    /**
     * A single native ad view, inflated on the first bind of position 2 and afterwards moved
     * between holders as rows are recycled.
     */
    private LinearLayout adView = null;
    /**
     * Computed once when the class loads, so every instance of this adapter uses the same tag for
     * its ad requests and for loadAd.
     */
    private static final String adRequestTag = System.currentTimeMillis() + "112";


    public interface LocalMusicListener {
        void onSongSelected(int index);
        void onSegmentChanged(int index, int start, int end);
    }

    public LocalMusicAdapter(Context context, List<LocalSong> songs) {
        this.context = context;
        this.songs = songs;
        player = new MediaPlayer();
        handler = new Handler();
        playing = false;
    }

    public void setListener(LocalMusicListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LocalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_music_mobile, parent, false);
        return new LocalViewHolder(view);
    }

    // The native ad is shown only in the row at position 2
    private void showAd(final int position, final LocalViewHolder holder) {
        if (holder == null) return;
        if (position == 2) {
            // The first bind of row 2 inflates the view and requests an ad; the view joins the row
            // only in onAdLoaded. Both ad calls cast the context to Activity, so the adapter must
            // be built with an Activity context.
            if (adView == null) {
                adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_ad_advanced, null);
                AdListener listener = new AdListener() {
                    @Override
                    public void onAdLoaded(AdType ad) {
                        // The captured holder may show another row by now; row 2's next bind then
                        // attaches the ad.
                        if (holder.getAdapterPosition() != 2) {
                            // Rebinding row 2 takes the else branch below, since adView is now
                            // set, and attaches the ad to whichever holder shows row 2 then.
                            notifyItemChanged(2);
                            return;
                        }
                        // A View can have only one parent and addView throws if it already has
                        // one, so it is detached from its previous holder first.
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
                // When ads cannot be shown, adView stays inflated but empty and no request is
                // sent.
                if (AdsManager.getInstance().canShowAds())
                    AdsManager.getInstance().loadNativeAd((Activity) context, adView, AdLayoutInflater.inflateAdmobInstall100dp((Activity) context), AdLayoutInflater.inflateFacebookNative((Activity) context), AdHeight.HEIGHT_100DP, listener, adRequestTag);
            } else {
                // Later binds of row 2 move the existing view into this holder with the same
                // detach-then-add step.
                ViewParent parent = adView.getParent();
                if (parent != null)
                    ((ViewGroup) parent).removeView(adView);
                holder.adContainer.addView(adView);
                holder.adContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Holders are recycled, so one that once showed row 2 may still carry the ad; every
            // other row clears and hides the container.
            holder.adContainer.removeAllViews();
            holder.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    @Override
    public void onBindViewHolder(LocalViewHolder holder, int position) {
        // Content first, then the ad container, so each bind also settles whether this holder
        // shows the ad.
        holder.bind(songs.get(position));
        showAd(position, holder);
    }

    public void loadAd() {
        AdsManager.getInstance().loadAd(adRequestTag);
    }

    /**
     * Stops only a playing player, then releases it and resets selectedIndex; the LocalSong select
     * flags are left unchanged.
     */
    public void release() {
        if (player != null) {
            if (playing) {

                player.stop();

            }
            player.release();
            this.selectedIndex = -1;

        }
        playing = false;
    }

    /**
     * Each holder drives the shared player for its row and listens to its own trim view. Clicks
     * read getAdapterPosition when they happen, so they act on the row the holder shows now.
     */
    public class LocalViewHolder extends RecyclerView.ViewHolder implements CustomTrimView.OnTrimListener {
        LinearLayout songContainer;
        ImageView playButton, diskImage;
        TextView durationText, nameText, addButton;
        RelativeLayout detailLayout;
        CustomTrimView trimView;
        LinearLayout adContainer;

        LocalViewHolder(View itemView) {
            super(itemView);
            durationText = itemView.findViewById(R.id.tvTime);
            nameText = itemView.findViewById(R.id.tvName);
            addButton = itemView.findViewById(R.id.tvAdd);
            playButton = itemView.findViewById(R.id.imgPlay);
            detailLayout = itemView.findViewById(R.id.rlDetailMusic);
            songContainer = itemView.findViewById(R.id.llContainer);
            trimView = itemView.findViewById(R.id.trimView);
            diskImage = itemView.findViewById(R.id.iv_disk);
            adContainer = itemView.findViewById(R.id.linear_ad_music_local);

            trimView.setOnTrimListener(this);

            songContainer.setOnClickListener(v -> selectSong(getAdapterPosition()));

            ViewUtils.resizeSquare(diskImage, 64);
            ViewUtils.resizeSquare(playButton, 64);
            // playing is adapter-wide, so tapping play on any row while another row plays pauses
            // that other song.
            playButton.setOnClickListener(v -> {
                if (playing) {
                   pausePlayback();
                } else if (selectedIndex == getAdapterPosition()) {
                   // Only the selected row has a segment to resume; with none, the player is stopped.
                   resumePlayback();
                }
            });
            // Reports the tapped row with the trim view's current start and end.
            ImageLoader.setOnViewClick(addButton, (v, event) -> {
                if (v.getId() == R.id.tvAdd) {
                    if(listener != null) {
                        listener.onSegmentChanged(getAdapterPosition(), trimView.getTimeStart(),trimView.getTimeEnd());
                    }
                }
            });
        }

        @SuppressLint("WrongConstant")
        void bind(LocalSong song) {
            durationText.setText(song.getDurationText());
            nameText.setText(song.getSongTitle());
            addButton.setVisibility(song.isSelect() ? View.VISIBLE : View.GONE);
            detailLayout.setVisibility(song.isSelect() ? View.VISIBLE : View.GONE);
            durationText.setVisibility(song.isSelect() ? View.GONE : View.VISIBLE);
            diskImage.setVisibility(song.isSelect() ? View.VISIBLE : View.GONE);
            // The trim range is reset on each bind because the holder may have shown another song
            // before.
            trimView.setDuration(song.getDuration());
            playButton.setImageResource(song.isSelect() ? R.drawable.ic_pause_music : R.drawable.ic_play_music);
        }

        /**
         * Three cases: nothing selected yet, a different row, or the selected row again. In every
         * path selectedIndex equals position when the listener is told.
         */
        void selectSong(int position) {
            if (LocalMusicAdapter.this.selectedIndex == -1) {

                songs.get(position).setSelect(true);
                notifyItemChanged(position);
                selectedIndex = position;
                playSegment(0, songs.get(selectedIndex).getDuration());

            } else if (selectedIndex != position) {

                // Unmark the old row, mark the new one, and rebind both. Then stop the old song,
                // which also drops its pending auto-pause, and only then set selectedIndex so
                // playSegment loads the new song. Example: with row 1 selected, tapping row 4
                // rebinds rows 1 and 4 and plays row 4 from 0 to its full duration.
                songs.get(selectedIndex).setSelect(false);
                songs.get(position).setSelect(true);
                notifyItemChanged(selectedIndex);
                notifyItemChanged(position);
                stopPlayback();
                selectedIndex = position;
                playSegment(0, songs.get(selectedIndex).getDuration());

            } else {

                // Same row: toggle between pause and resume without reloading the song.
                if (playing) {

                    pausePlayback();

                } else {

                    resumePlayback();

                }

            }

            if (listener != null) {

                listener.onSongSelected(selectedIndex);

            }
        }

        /**
         * With no selection recorded it clears this holder's own row. Otherwise it clears the
         * selected row, which may be another row, and resets selectedIndex. Playback stops in both
         * cases.
         */
        public void clearSelection() {
            if (LocalMusicAdapter.this.selectedIndex == -1) {

                songs.get(getAdapterPosition()).setSelect(false);
                notifyItemChanged(getAdapterPosition());
                stopPlayback();
            } else {
                songs.get(selectedIndex).setSelect(false);
                notifyItemChanged(selectedIndex);
                stopPlayback();
                selectedIndex = -1;
            }
        }

        void pausePlayback() {
            // Cleared first, and pending callbacks dropped, so no queued auto-pause acts after a
            // manual pause.
            playing = false;
            if(handler!=null) {
                handler.removeCallbacksAndMessages(null);
            }
            if(player!=null) {
                try {
                    // pause throws IllegalStateException in player states where pausing is
                    // invalid; it is caught so the icon and animation still update.
                    player.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            playButton.setImageResource(R.drawable.ic_play_music);
            diskImage.setAnimation(null);
        }

        /**
         * Continues from the current position and schedules the auto-pause for what is left of the
         * segment. Trim times are multiplied by 1000 to give the player's milliseconds. Example:
         * timeEnd 30 with the player at 12,500 ms fires the callback 17,500 ms later.
         */
        void resumePlayback() {
            if (player != null) {
                player.start();
                // pause again once the rest of the trimmed segment has played, ready to replay it
                handler.postDelayed(() -> {
                    pausePlayback();
                    // Seeking after the pause makes the next resume start at the segment's
                    // beginning.
                    player.seekTo(trimView.getTimeStart() * 1000);
                }, trimView.getTimeEnd() * 1000 - player.getCurrentPosition());
            }
            playing = true;
            playButton.setImageResource(R.drawable.ic_pause_music);
        }

        void stopPlayback() {
            if(player!=null) {
                try {
                    // After stop the player must be reset and prepared again, which playSegment
                    // does; an IllegalStateException from an invalid state is caught.
                    player.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            if(handler!=null) {
                handler.removeCallbacksAndMessages(null);
            }
            playing = false;
            playButton.setImageResource(R.drawable.ic_play_music);
            diskImage.setAnimation(null);
        }

        @Override
        public void onTrimChanged(int start, int end) {
            // Stopping first removes the old segment's auto-pause before playSegment posts one for
            // the new range.
            stopPlayback();
            playSegment(start, end);
        }

        /**
         * reset returns the player to idle so a new data source can be set, and prepare runs
         * synchronously before the seek and start. Example: start 10, end 25 seeks to 10,000 ms
         * and pauses 15,000 ms later. With no selection or no song data the player is only reset,
         * and playing keeps its earlier value.
         */
        private void playSegment(int start, int end) {
            player.reset();
            try {
                if (selectedIndex != -1 && songs.get(selectedIndex).getSongData() != null) {
                    player.setDataSource(songs.get(selectedIndex).getSongData());
                    player.prepare();
                    player.seekTo(start * 1000);
                    player.start();
                    // pause once the trimmed segment has played, back at its start for the next tap
                    handler.postDelayed(() -> {
                        // The callback does nothing if playback is no longer marked as playing.
                        if (playing) {

                            pausePlayback();
                            player.seekTo(start * 1000);

                        }

                    }, (end - start) * 1000);
                    playing = true;
                    playButton.setImageResource(R.drawable.ic_pause_music);
                }
            } catch (IOException e) {
                // On IOException neither playing nor the icon changes, so the row keeps its
                // previous look.
                e.printStackTrace();
            }

        }
    }

}
