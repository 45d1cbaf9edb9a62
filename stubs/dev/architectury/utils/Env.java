// Stand-in for Architectury's Env: the client or the dedicated server.
package dev.architectury.utils;

public enum Env {
    CLIENT,
    SERVER
}
