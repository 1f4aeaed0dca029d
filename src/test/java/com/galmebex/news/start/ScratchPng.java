package com.galmebex.news.start;

import com.galmebex.tools.snslogin.PublicVariable;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import stubserver.AppServer;
import stubserver.MemberServer;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchPng {
    @Test
    public void run() throws Exception {
        new AppServer().files(Paths.get("src/test/resources/hosts")).start();
        MemberServer members = new MemberServer(0).member("reader@mail.com", "secret1", "王小明");
        members.start();
        PublicVariable.memberServerUrl = members.baseUrl();
        User user = new User().stepMillis(2000);
        user.start();
        String[] steps = System.getProperty("scratch.steps").split(",");
        int n = 0;
        for (String step : steps) {
            if (step.equals("png")) { ProgramRun.writePng(user, "target/scratch" + (n++) + ".png"); continue; }
            if (step.equals("back")) user.back();
            else if (step.endsWith("^")) user.collapse(step.substring(0, step.length() - 1));
            else if (step.contains("=")) user.type(step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            else if (step.contains("#")) user.row(step.substring(0, step.indexOf('#')), Integer.parseInt(step.substring(step.indexOf('#') + 1)));
            else if (step.equals("wait")) user.settle(5000);
            else user.click(step);
            System.out.println("SCRATCH after " + step + ": " + user.top().getClass().getSimpleName());
        }
    }
}
