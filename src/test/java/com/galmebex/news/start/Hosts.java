package com.galmebex.news.start;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/** The start's hosts (src/test/resources/hosts), for tests that change what they serve. */
public class Hosts {

    /** Copies the start's hosts into a new temporary folder; returns it, to serve as the app server's root. */
    public static Path copy() throws IOException {
        Path hosts = Paths.get("src/test/resources/hosts"), root = Files.createTempDirectory("hosts");
        try (Stream<Path> files = Files.walk(hosts)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = root.resolve(hosts.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        return root;
    }
}
