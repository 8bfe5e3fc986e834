package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.service.ApiService;
import com.LorriLor.VideoSlideshow.service.response.ThemeResponse;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentServerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void themeListIsBuiltFromTheDataFolder() throws Exception {
        assertTrue(GlobalDef.API_IP, GlobalDef.API_IP.startsWith("http://127.0.0.1:"));
        ApiService api = (ApiService) RestClient.getInstance(ApiService.class).getCustomService();
        List<Object> answer = new ArrayList<>();
        api.getThemeServer("key").enqueue(new NetworkCallback<NetResponse<ThemeResponse>>() {
            @Override
            public void onSuccess(NetResponse<ThemeResponse> data) {
                answer.add(data);
            }

            @Override
            public void onFailed(NetworkError error) {
                answer.add(error);
            }
        });
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        NetResponse<ThemeResponse> response = (NetResponse<ThemeResponse>) answer.get(0);
        assertTrue(response.getMeta().isSuccess());
        File[] folders = new File(ContentServer.dataDir(), "themes").listFiles(File::isDirectory);
        Arrays.sort(folders);
        List<ThemeOnline> themes = response.getData().getListThemes();
        assertEquals(folders.length, themes.size());
        for (int i = 0; i < folders.length; i++) {
            ThemeOnline theme = themes.get(i);
            String folder = folders[i].getName();
            assertEquals(folder + ".png", theme.getThumb());
            assertEquals(folder + ".zip", theme.getUrl());
            assertEquals(new File(folders[i], "content/Frame").list().length + 1, theme.getTotalFiles());
            assertEquals(folder, theme.getMusic().getAudioName());
            assertEquals(2, theme.getMusic().getDuration());
        }
    }
}
