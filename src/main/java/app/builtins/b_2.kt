package app.builtins

import a8.f0_2

interface b_2 : f0_2
