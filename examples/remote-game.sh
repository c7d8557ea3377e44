#!/usr/bin/env bash
# Prints the input for one of two copies of the program playing a remote game (see README):
#   examples/remote-game.sh a|b [passes] | ./start.sh -Dbattleship.player.id=... -Dbattleship.player.name=...
# Consent, sign-in, Start, Online, quick game; on the fleet editor a name, then Play (a first,
# b later, so b sends the start signal); then each pass taps all 100 cells of the enemy board in
# a shuffled order: taps out of turn or on a shot cell do nothing. Screenshot target/remote-<side>.png at
# the end, then a wait so that the other copy's screenshot still sees this one in the room.
side=${1:?a or b}
passes=${2:-10}
printf '%s\n' "wait 1000" "dialog positive" "wait 500" "result ok" "wait 1000" \
    "tap 960 540" "wait 1500" "tap 1507 790" "wait 1500" "tap 413 790" "wait 3000" "result ok"
# The name field gets a 1 or 2 (on-screen keyboard, then its OK key): the result screen tells
# the winner by comparing names.
name=("tap 1441 376" "wait 500" "tap $([ "$side" = a ] && echo 96 || echo 288) 607" "wait 300" "tap 1824 1012" "wait 500")
if [ "$side" = a ]; then
    printf '%s\n' "wait 5000" "${name[@]}"
    for i in 1 2 3 4 5 6 7 8; do printf '%s\n' "wait 1500" "tap 1667 923"; done
    echo "wait 4000"
else
    printf '%s\n' "wait 18000" "${name[@]}" "tap 1667 923" "wait 2000"
fi
awk -v seed="$(printf %d "'$side")" -v passes="$passes" 'BEGIN {
    srand(seed)
    for (p = 0; p < passes; p++) {
        for (i = 0; i < 100; i++) c[i] = i
        for (i = 99; i > 0; i--) { j = int(rand() * (i + 1)); t = c[i]; c[i] = c[j]; c[j] = t }
        for (i = 0; i < 100; i++) printf "tap %d %d\n", 1185 + c[i] % 10 * 68.58, 358 + int(c[i] / 10) * 68.58
    }
}'
printf '%s\n' "wait 3000" "shot target/remote-$side.png" "wait 30000"
