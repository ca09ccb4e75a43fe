#!/usr/bin/env bash
# Stand-in for the token display board, which is not rebuilt here: a socat pseudo-terminal pair.
# One end is linked at the path given (default /tmp/ttyTOKEN) for the program to open; the other
# end is this terminal, so every frame the program sends shows here, and each line typed here goes
# back to the program. Ctrl-C ends it.
exec socat "pty,rawer,link=${1:-/tmp/ttyTOKEN}" -
