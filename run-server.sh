#!/usr/bin/env bash
# Starts a CraftBukkit 1.8.8 server with PriroZo in ./server (console in the foreground; `stop` ends it).
# Starting it accepts Mojang's EULA (https://account.mojang.com/documents/minecraft_eula).
set -e
cd "$(dirname "$0")"
[ -f target/PriroZo-1.3.6.jar ] && [ -f target/PriroZo-1.3.6-stubs.jar ] || mvn -B -q package -DskipTests
CB="$HOME/.m2/repository/com/github/azbh111/craftbukkit-1.8.8/R/craftbukkit-1.8.8-R.jar"
mkdir -p server/plugins
cp target/PriroZo-1.3.6.jar server/plugins/
cd server
echo eula=true > eula.txt
[ -f server.properties ] || printf 'online-mode=false\nserver-ip=127.0.0.1\n' > server.properties
exec java -cp "$CB:../target/PriroZo-1.3.6-stubs.jar" org.bukkit.craftbukkit.Main nogui
